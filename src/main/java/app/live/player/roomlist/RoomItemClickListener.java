/*
 * Opens a live room from a row tap, as the publisher when the current user owns the room and as a
 * viewer otherwise.
 */
package app.live.player.roomlist;

import android.view.View;
import android.widget.AdapterView;

import app.util.UiUtils;

import org.prirenia.iimm.chat.ui.live.bean.LiveRoom;

public class RoomItemClickListener implements AdapterView.OnItemClickListener {
    public final LiveRoomListFragment fragment;

    public RoomItemClickListener(final LiveRoomListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Handling continues only when isRapidClick returns true for the tapped view.
        if (!UiUtils.isRapidClick(view))
            return;
        // The id is used as the index into rooms; RoomAdapter.getItemId returns the position, so a
        // row's id equals its position.
        LiveRoom room = fragment.rooms.get((int) id);
        //房主开启自己的房间 userId 一样
        if (String.valueOf(room.getUserId()).equals(fragment.userId))
            LiveRoomListFragment.enterRoom(fragment, room, true); // 我的直播房间
        else
            LiveRoomListFragment.enterRoom(fragment, room, false);//别人的直播房间
    }
}
