/*
 * Click handler that passes the room name shown on screen to RoomInfoActivity.editRoomName.
 */
package app.chat.room.listeners;

import android.view.View;

import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;

/**
 * Starts editing the room name, passing the name currently shown.
 */
public class RoomSearchListener implements View.OnClickListener {
    public final RoomInfoActivity activity;

    public RoomSearchListener(RoomInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The shown text is trimmed first, so leading or trailing spaces are not part of the name
        // passed on.
        RoomInfoActivity.editRoomName(activity, activity.roomNameText.getText().toString().trim());
    }
}
