package app.ui.base;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final BaseListFragment fragment;

    public RefreshListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page = 0;
        fragment.loadPage(0);
        // The list restarts at page 0, which is now pending (hasMore), and the count it grows past
        // starts again from none.
        fragment.scrollListener.previousTotal = 0;
        fragment.hasMore = true;
    }
}
