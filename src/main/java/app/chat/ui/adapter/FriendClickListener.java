/*
 * Opens a detail screen for a friend-list entry: a contact's profile or, for a room, its room info
 * screen. Either way the screen is keyed by the entry's user id.
 */
package app.chat.ui.adapter;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;
import org.prirenia.iimm.chat.ui.other.BasicInfoActivity;

import app.util.UiUtils;

public class FriendClickListener implements View.OnClickListener {

    public final RoomListAdapter owner;
    public final Friend friend;

    public FriendClickListener(RoomListAdapter owner, Friend friend) {
        this.owner = owner;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        // Clicks go on only when UiUtils.isRapidClick returns true.
        if (!UiUtils.isRapidClick(v)) {
            return;
        }
        Intent intent;
        if (this.friend.getRoomFlag() == 0) {
            // Contacts with id "10000" or "10001", and entries whose isDevice is 1, open nothing.
            if (!this.friend.getUserId().equals("10000") && !this.friend.getUserId().equals("10001")
                    && this.friend.getIsDevice() != 1) {
                intent = new Intent(this.owner.context, BasicInfoActivity.class);
                intent.putExtra("userId", this.friend.getUserId());
                this.owner.context.startActivity(intent);
            }
        } else {
            // Any roomFlag other than 0 is treated as a room, and its id still goes under the
            // "userId" key.
            intent = new Intent(this.owner.context, RoomInfoActivity.class);
            intent.putExtra("userId", this.friend.getUserId());
            this.owner.context.startActivity(intent);
        }
    }
}
