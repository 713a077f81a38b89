/*
 * Shows the user's collected stickers in the chat emoji panel as swipeable pages of eight, each
 * page a horizontal two-row grid. rebuildPages splits collections into pages, builds one
 * RecyclerView per page and installs them in the ViewPager. It uses the views found in
 * onCreateView, so it can only run once the view exists. A type 0 tap asks the FaceTabs listener
 * to open sticker management, and a type 1 tap sends the sticker's URL through the same listener.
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

import java.util.ArrayList;
import java.util.List;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.collection.Collectiion;
import org.prirenia.iimm.chat.ui.emoji.PageIndicatorView;
import org.prirenia.iimm.chat.view.ChatFaceView;

public class CollectionPanelFragment extends Fragment {

    public PageIndicatorView pageIndicator;
    public ViewPager viewPager;
    public List<View> pageViews;
    /**
     * Current page, read when a sticker is tapped to turn its position within the page into an
     * index in collections.
     */
    public int pageIndex;
    public ChatFaceView.FaceTabs listener;
    public EmojiPagerAdapter pagerAdapter;
    public int screenWidth;
    public List<Collectiion> collections = new ArrayList<>();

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
        rebuildPages();
        viewPager.addOnPageChangeListener(new CollectionPageChangeListener(this));
        return rootView;
    }

    public void rebuildPages() {
        // Old pages are dropped, so each call rebuilds from scratch instead of appending.
        if (pageViews != null) {
            pageViews.clear();
        }
        viewPager.removeAllViews();

        int groupCount;
        // Ceiling division: 17 collections give 3 pages, 16 give 2, and an empty list gives 0.
        if (collections.size() % 8 != 0) {
            groupCount = (collections.size() / 8) + 1;
        } else {
            groupCount = (collections.size() / 8);
        }
        pageIndicator.setPageCount(groupCount);
        pageViews = new ArrayList<>();

        for (int g = 0; g < groupCount; g++) {
            List<Collectiion> emojis = new ArrayList<>();
            // The last page takes whatever is left; with 17 items, page 2 holds only index 16.
            if ((g * 8 + 8) < collections.size()) {
                emojis.addAll(collections.subList(g * 8, g * 8 + 8));
            } else {
                emojis.addAll(collections.subList(g * 8, collections.size()));
            }
            View gridview = LayoutInflater.from(getContext()).inflate(R.layout.include_chat_emoji_gridview, null);
            RecyclerView gvEmoji = gridview.findViewById(R.id.gv_emoji);

            // Two spans with horizontal orientation give two rows filled column by column, so
            // positions 0 and 1 share the first column.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
            gvEmoji.setLayoutManager(layoutManager);

            CollectionAdapter adapter = new CollectionAdapter(getContext(), emojis);
            adapter.listener = new CollectionAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position, int type) {
                    // Type 0 opens management and type 1 sends a sticker; any other type does
                    // nothing.
                    if (type == 0) {
                        if (listener != null) {
                            listener.openManage();
                        }
                    } else if (type == 1) {
                        // 每页 8 个
                        int realIndex = pageIndex * 4 * 2 + position;
                        // This assumes page pageIndex starts at item pageIndex*8, so position 3 on
                        // page 1 maps to collections index 11.
                        if (listener != null) {
                            listener.sendEmoji(true, "custom", "customBq", collections.get(realIndex).getUrl(), "");
                        }
                    }
                }
            };
            // A quarter of the screen width per cell fits four columns; a 1080 px screen gives 270
            // px cells.
            adapter.itemWidth = screenWidth / 4;

            gvEmoji.setAdapter(adapter);

            pageViews.add(gridview);
        }
        pagerAdapter = new EmojiPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
    }
}
