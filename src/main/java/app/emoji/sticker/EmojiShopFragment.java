/*
 * Shows one shop sticker pack as swipeable pages of eight stickers, laid out in two rows of four
 * columns. onCreateView does all the work when bqBao is set. It cuts the pack into groups of
 * eight, then reorders and pads each group into emojiList so that the column-filling grid reads
 * row by row. It then builds one RecyclerView page for every eight entries and hands the pages to
 * the ViewPager. bqBao must be assigned before the view is created, or the view has no pages.
 * Glide image loading is paused when the view is destroyed.
 */
package app.emoji.sticker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.BqBao;
import org.prirenia.iimm.chat.bean.ImEmojiStore;
import org.prirenia.iimm.chat.ui.emoji.PageIndicatorView;
import org.prirenia.iimm.chat.view.ChatFaceView;

public class EmojiShopFragment extends Fragment {
    public List<View> pageViews;
    public EmojiPagerAdapter pagerAdapter;
    public PageIndicatorView pageIndicator;
    public ViewPager viewPager;
    public int currentPage;
    public ChatFaceView.FaceListCallback listener;
    public int screenWidth;
    public BqBao bqBao;
    /**
     * Reordered, padded copy of the pack built in onCreateView. Every group adds exactly eight
     * entries, so its size is always a multiple of eight.
     */
    public List<ImEmojiStore> emojiList=new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_bq_shop, null);
        pageIndicator = rootView.findViewById(R.id.page_indicator);
        viewPager = rootView.findViewById(R.id.vp_emojiset);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        if (bqBao != null) {
            List<ImEmojiStore> imEmojiStoreList = bqBao.getImEmojiStoreListInfo();
            int groupNum;
            // Ceiling division: a pack of 10 gives 2 groups.
            if (imEmojiStoreList.size() % 8 != 0) {
                groupNum = (imEmojiStoreList.size() / 8) + 1;
            } else {
                groupNum = (imEmojiStoreList.size() / 8);
            }
            List<List<ImEmojiStore>> groupList = new ArrayList<>();
            for (int groupIndex = 0; groupIndex < groupNum; groupIndex++) {
                // subList returns views rather than copies; this is enough because the loop below
                // only reads them.
                if ((groupIndex * 8 + 8) < imEmojiStoreList.size()) {
                    groupList.add(imEmojiStoreList.subList(groupIndex * 8, groupIndex * 8 + 8));
                } else {
                    groupList.add(imEmojiStoreList.subList(groupIndex * 8, imEmojiStoreList.size()));
                }
            }

            // 每页 2 行 4 列，按列重新排列，不足的位置补空表情
            for (int groupIndex = 0; groupIndex < groupList.size(); groupIndex++) {
                List<ImEmojiStore> groupS = groupList.get(groupIndex);
                // i is the column and j the row, so a full group comes out in the order
                // 0,4,1,5,2,6,3,7. The horizontal two-span grid fills column by column, which
                // shows items 0 to 3 on the top row and 4 to 7 below. For the second group of a
                // 10-sticker pack, the order is sticker 8, blank, sticker 9, blank, then four
                // blanks.
                for (int i = 0; i < 4; i++) {
                    for (int j = 0; j < 2; j++) {
                        if (i + j * 4 < groupS.size()) {
                            emojiList.add(groupS.get(i + j * 4));
                        } else {
                            // Blank entries keep every group at exactly eight, so the slicing into
                            // pages below stays aligned with the groups.
                            emojiList.add(new ImEmojiStore());
                        }
                    }
                }
            }

            if (pageViews != null) {
                pageViews.clear();
            }

            int groupCount;
            if (emojiList.size() % 8 != 0) {
                groupCount = (emojiList.size() / 8) + 1;
            } else {
                groupCount = (emojiList.size() / 8);
            }
            pageIndicator.setPageCount(groupCount);
            pageViews = new ArrayList<>();

            for (int g = 0; g < groupCount; g++) {
                List<ImEmojiStore> emojis = new ArrayList<>();
                if ((g * 8 + 8) < emojiList.size()) {
                    emojis.addAll(emojiList.subList(g * 8, g * 8 + 8));
                } else {
                    emojis.addAll(emojiList.subList(g * 8, emojiList.size()));
                }

                View gridview = LayoutInflater.from(getContext()).inflate(R.layout.include_chat_emoji_gridview, null);
                RecyclerView gvEmoji = gridview.findViewById(R.id.gv_emoji);

                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
                layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
                gvEmoji.setLayoutManager(layoutManager);

                EmojiStoreAdapter adapter = new EmojiStoreAdapter(getContext(), emojis);
                adapter.listener = new EmojiPanelAdapterListener(this);
                // A quarter of the screen width per cell gives four columns per page.
                adapter.itemWidth = screenWidth / 4;

                gvEmoji.setAdapter(adapter);

                pageViews.add(gridview);
            }
            viewPager.addOnPageChangeListener(new EmojiShopPageChangeListener(this));
            pagerAdapter = new EmojiPagerAdapter(pageViews);
            viewPager.setAdapter(pagerAdapter);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Glide.with fails for a destroyed activity, so requests are paused only while the
        // activity is alive.
        if (AppUtils.isActivityAlive(getContext())) {
            Glide.with(getContext()).pauseRequests();
        }
        super.onDestroyView();
    }

}
