/*
 * Builds the built-in emoji panel, a ViewPager with a page indicator whose pages are horizontal
 * grids of three rows and seven columns. onCreateView flattens the emoji id and text tables into
 * one list and cuts it into pages of twenty. It then reorders and pads each page to twenty-one
 * cells, ending in a delete key. Every page gets its own FaceAdapter, and taps reach this
 * fragment's listener through EmojiSelectionAdapterListener.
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

import app.util.EmojiTable;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.SBqItem;
import org.prirenia.iimm.chat.ui.emoji.PageIndicatorView;
import org.prirenia.iimm.chat.view.ChatFaceView;

public class EmojiPagerFragment extends Fragment {
    public ViewPager pager;
    public PageIndicatorView indicator;
    public List<SBqItem> faces;
    /**
     * Receives each tapped emoji as a SpannableString; FaceAdapter calls it directly, so it must
     * be assigned before the user taps a face.
     */
    public ChatFaceView.EmojiInsertListener listener;

     @Override
     public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
     }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_emoji_pager, null);
        indicator = view.findViewById(R.id.pageIndicatorView);
        pager = view.findViewById(R.id.viewpager);

        faces = new ArrayList<>();
        int[][] aa = EmojiTable.EmojiData.emojiIds;
        int[][] bb = EmojiTable.EmojiData.emojiIds;
        String[][] cc = EmojiTable.EmojiData.emojiTexts;
        // The text table must have at least as many rows and columns as the id table, because both
        // are read with the same k and l.
        for(int k = 0; k < aa.length; k++) {
            for (int l = 0; l < aa[k].length; l++) {
                SBqItem bqItem = new SBqItem(aa[k][l],cc[k][l]);
                faces.add(bqItem);
            }
        }

        /*每页20个表情，第21个为删除按钮*/
        List<SBqItem> emojsOld = faces;
        List<SBqItem> emojs = new ArrayList<>();
        int totalSize = emojsOld.size();
        int m = 7;
        int n = 3;
        // This is twenty emojis per page, rounded up: 45 emojis give 45 / 20 = 2 with remainder 5,
        // so three pages.
        int pageCount = totalSize % (m * n - 1) != 0 ? totalSize / (m * n - 1) + 1 : totalSize / (m * n - 1);//页数
        List<List<SBqItem>> subEmojs = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            int start = i * (m * n - 1), end = start + (m * n - 1);
            // Only the last page can hold fewer than twenty, because it is cut at the end of the
            // list.
            if (end < emojsOld.size()) {
                subEmojs.add(emojsOld.subList(start, end));
            } else {
                subEmojs.add(emojsOld.subList(start, emojsOld.size()));
            }

        }
        for (int i = 0; i < subEmojs.size(); i++) {
            List<SBqItem> page = subEmojs.get(i);
            for (int y = 0; y < m; y++) {
                for (int x = 0; x < n; x++) {
                    // Cells are emitted three per column, and a horizontal GridLayoutManager with
                    // three spans also fills column by column. So the cell at row x and column y
                    // shows item x * 7 + y, and the page reads in rows: row 0 holds items 0 to 6
                    // and row 2 ends at cell 20.
                    int k = x * m + y;
                    if (k < page.size()) {
                        emojs.add(page.get(k));
                    } else {
                        // A page holds at most twenty items, so cell 20 is always past its end and
                        // every page ends with the delete key. Other empty cells become FillA
                        // placeholders, which FaceAdapter hides.
                        if (k == m * n - 1) {
                            emojs.add(new SBqItem(R.drawable.h_0062, "[del]"));
                        } else {
                            emojs.add(new SBqItem(0, "FillA"));
                        }
                    }
                }
            }
        }

        // faces now holds exactly 21 entries per page, so pagerCount below equals pageCount; for
        // example, 45 emojis give 63 entries and three pages.
        this.faces = emojs;

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int widthPx = wm.getDefaultDisplay().getWidth();
        int pagerCount;
        if (faces.size() % 21 != 0) {
            pagerCount = faces.size() / 21 + 1;
        } else {
            pagerCount = faces.size() / 21;
        }
        indicator.initIndicator(pagerCount);

        ArrayList<View> views = new ArrayList<>();
        for(int i = 0; i < pagerCount; i++){
            ArrayList<SBqItem> items = new ArrayList<>();
            if ((i + 1) * 21 < faces.size()) {
                items.addAll(faces.subList(i * 21, (i + 1) * 21));
            } else {
                items.addAll(faces.subList(i * 21, faces.size()));
            }
            View itemlist = LayoutInflater.from(getContext()).inflate(R.layout.item_face_list, null);
            RecyclerView list = itemlist.findViewById(R.id.lst_functions);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), n);
            gridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            list.setLayoutManager(gridLayoutManager);

            FaceAdapter adapter = new FaceAdapter(getContext(), items);
            adapter.listener = new EmojiSelectionAdapterListener(this);
            // Seven columns share the screen width; for example, 1080 px gives 154 px per cell
            // after integer division.
            adapter.itemWidth = widthPx / 7;
            list.setAdapter(adapter);

            views.add(itemlist);
        }

        pager.addOnPageChangeListener(new EmojiPageChangeListener(this));
        EmojiPagerAdapter emojiPagerAdapter = new EmojiPagerAdapter(views);
        pager.setAdapter(emojiPagerAdapter);

        return view;
    }
}
