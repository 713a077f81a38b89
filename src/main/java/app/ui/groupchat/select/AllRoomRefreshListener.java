/*
 * Connects the pull-to-refresh room list to AllRoomFragment.requestRooms. A pull-down calls it
 * with true and a pull-up calls it with false, each time for the fragment given at construction.
 */
package app.ui.groupchat.select;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.prirenia.iimm.chat.ui.groupchat.AllRoomFragment;

public class AllRoomRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Fragment whose room request both gestures trigger.
     */
    public final AllRoomFragment fragment;

    public AllRoomRefreshListener(AllRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        AllRoomFragment.requestRooms(this.fragment, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        AllRoomFragment.requestRooms(this.fragment, false);
    }
}
