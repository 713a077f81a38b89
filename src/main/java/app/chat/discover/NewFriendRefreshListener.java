/*
 * Pull-to-refresh handler for the new-friend list. Each pull calls the fragment's loadData and
 * does nothing else.
 */
package app.chat.discover;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.roamer.slidelistview.SlideListView;

import org.prirenia.iimm.chat.fragment.NewFriendFragment;

public class NewFriendRefreshListener implements PullToRefreshBase.OnRefreshListener<SlideListView> {
    public final NewFriendFragment fragment;

    public NewFriendRefreshListener(NewFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<SlideListView> refreshView) {
        this.fragment.loadData();
    }
}
