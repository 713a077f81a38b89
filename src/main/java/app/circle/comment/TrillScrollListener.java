/*
 * Watches the TrillActivity list to load more pages and to show or hide the header. When scrolling
 * stops with the last item visible, it bumps pageIndex, saves that position in lastPosition and
 * calls loadData(false). During a scroll, it hides the header on a downward move and shows it on
 * an upward one.
 */
package app.circle.comment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.prirenia.iimm.chat.ui.trill.TrillActivity;

public class TrillScrollListener extends RecyclerView.OnScrollListener {

    private final TrillActivity activity;

    public TrillScrollListener(TrillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int lastVisibleItem = -1;
            // GridLayoutManager is tested first because it extends LinearLayoutManager. Any other
            // manager leaves -1, which matches only when the item count is 0.
            if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof LinearLayoutManager) {
                lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            // Load the next page once the last item is visible
            if (lastVisibleItem == recyclerView.getLayoutManager().getItemCount() - 1) {
                if (!activity.isLoading) {
                    activity.pageIndex++;
                    activity.lastPosition = lastVisibleItem;
                    activity.loadData(false);
                }
            }
        }

    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager lm = (LinearLayoutManager) activity.layoutManager;
        int pos = lm.findFirstVisibleItemPosition();
        View v = lm.findViewByPosition(pos);
        // Offset assumes every row is as tall as the first visible one: position 3, height 200 and
        // top -50 give 3*200 + 50 = 650.
        float currentY = pos * v.getHeight() - v.getTop();
        // Thresholds ignore jitter: hiding needs more than 2 pixels down and an offset past 35,
        // while showing needs more than 4 pixels up.
        if (dy > 2 && currentY > 35.0f) {
            activity.setHeaderVisible(false);
        }
        if (dy < -4) {
            activity.setHeaderVisible(true);

        }
    }
}
