/*
 * Connects the pull-to-refresh gesture on the discover home to the fragment it was built with.
 */
package app.chat.discover;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public final class DiscoverHomeRefreshListener implements PullToRefreshBase.OnRefreshListener {
    /**
     * Fixed at construction, so each pull reloads this same fragment.
     */
    public final DiscoverHomeFragment fragment;

    @Override // com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener
    public final void onRefresh(PullToRefreshBase pullToRefreshBase) {
        // Reruns loadDiscover, which ends the refresh in both its callbacks.
        this.fragment.loadDiscover();
    }

    public DiscoverHomeRefreshListener(DiscoverHomeFragment fragment) {
        this.fragment = fragment;
    }
}
