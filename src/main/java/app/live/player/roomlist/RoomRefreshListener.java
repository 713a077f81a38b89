/*
 * Turns pull gestures on the room list into loads: pull-down reloads from the first page and
 * pull-up fetches the next page and appends it.
 */
package app.live.player.roomlist;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class RoomRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public final LiveRoomListFragment fragment;

    public RoomRefreshListener(LiveRoomListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        fragment.loadRooms(true);
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        fragment.loadRooms(false);
    }
}
