/*
 * Debounced click handler on the room info screen that opens GroupSignActivity for the current
 * room.
 */
package app.chat.room.listeners;

import android.content.Intent;
import android.view.View;

import app.chat.ui.DebouncedClickListener;

import org.prirenia.iimm.chat.ui.message.multi.GroupSignActivity;
import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;

/**
 * Navigate to the room check-in page.
 */
public class GroupSignNavListener extends DebouncedClickListener {
    public final RoomInfoActivity activity;

    public GroupSignNavListener(RoomInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        Intent intent = new Intent(activity, GroupSignActivity.class);
        // The room is identified only by activity.roomId, put under the extra key roomId.
        intent.putExtra("roomId", activity.roomId);
        activity.startActivity(intent);
    }
}
