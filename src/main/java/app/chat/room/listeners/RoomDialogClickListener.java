/*
 * Opens a ToolsMenuDialog over the room info screen, built from the activity's menuOptions as they
 * are at click time, so each click uses the current options.
 */
package app.chat.room.listeners;

import android.view.View;

import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;

import app.chat.ui.ToolsMenuDialog;

public class RoomDialogClickListener implements View.OnClickListener {
    public final RoomInfoActivity activity;

    public RoomDialogClickListener(RoomInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ToolsMenuDialog dialog = new ToolsMenuDialog(activity, activity.menuOptions);
        dialog.show();
    }
}
