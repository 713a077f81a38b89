/*
 * Restarts a list activity at its first page on pull-to-refresh, then resets its page counter and
 * its more-data flag.
 */
package app.ui.base;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.prirenia.iimm.chat.ui.base.BaseListActivity;

public class ActivityRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final BaseListActivity activity;

    public ActivityRefreshListener(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The page index is passed in directly, so resetting page afterwards only affects later
        // paging.
        activity.loadPage(0);
        activity.page = 0;
        activity.hasMore = false;
    }
}
