/*
 * Connects pull-to-refresh on the Discover list to the fragment. Pulling down calls refresh(true)
 * and pulling up at the bottom calls refresh(false), so that boolean is the only thing telling the
 * fragment which gesture was used.
 */
package app.chat.discover;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.prirenia.iimm.chat.fragment.DiscoverFragment;

public class DiscoverRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public final DiscoverFragment fragment;

    public DiscoverRefreshListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    // 顶部下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        int i = DiscoverFragment.REQUEST_CODE;
        fragment.refresh(true);
    }

    // 底部上拉更多
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        int i = DiscoverFragment.REQUEST_CODE;
        fragment.refresh(false);
    }
}
