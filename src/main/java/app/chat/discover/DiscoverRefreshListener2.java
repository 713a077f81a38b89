package app.chat.discover;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public final class DiscoverRefreshListener2 implements PullToRefreshBase.OnRefreshListener {
    public final DiscoverHomeFragment fragment;

    @Override // com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener
    public final void onRefresh(PullToRefreshBase pullToRefreshBase) {
        // Reruns loadDiscover, which ends the refresh in both its callbacks.
        this.fragment.loadDiscover();
    }

    public DiscoverRefreshListener2(DiscoverHomeFragment fragment) {
        this.fragment = fragment;
    }
}
