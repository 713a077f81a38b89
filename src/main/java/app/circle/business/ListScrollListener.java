/*
 * Scroll listener for the business-circle list. Its only effect is to hide the comment input bar
 * whenever the scroll state changes, so the bar does not stay open over a moving list.
 */
package app.circle.business;

import android.view.View;
import android.widget.AbsListView;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;

public class ListScrollListener implements AbsListView.OnScrollListener {
    public final BusinessCircleActivityNew activity;

    public ListScrollListener(BusinessCircleActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        activity.refreshListView.getRefreshableView().getChildAt(0);
    }

    @Override
    public void onScrollStateChanged(AbsListView view,
                                     int scrollState) {
        // Checking visibility first skips the hide call when the bar is already gone.
        if (activity.bottomView.getVisibility() != View.GONE) {
            activity.bottomView.hide();
        }
    }
}
