/*
 * Runs a search from the room info screen: the input text, with leading and trailing spaces
 * trimmed, is passed with the activity to RoomInfoActivity.handleInput.
 */
package app.chat.room.listeners;

import android.view.View;

import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;

public class SearchClickListener implements View.OnClickListener {
    public final RoomInfoActivity activity;

    public SearchClickListener(RoomInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RoomInfoActivity.handleInput(activity, activity.inputEdit.getText().toString().trim());
    }
}
