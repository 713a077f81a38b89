package app.chat.room.listeners;

import android.view.View;

import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;

public class RoomInfoSearchClickListener implements View.OnClickListener {
    public final RoomInfoActivity activity;

    public RoomInfoSearchClickListener(RoomInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The query is trimmed first, so "  hi " searches "hi", and a blank box passes "".
        RoomInfoActivity.startRoomSearch(activity,
                activity.searchEdit.getText().toString().trim());
    }
}
