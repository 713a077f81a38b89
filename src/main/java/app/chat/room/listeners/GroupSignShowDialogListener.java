/*
 * Opens the sign dialog on GroupSignActivity, passing today's date as the int array from
 * ChatUtils.getTodayYmd. The dialog is shown only when signDialog is null or not showing, so
 * repeated taps don't stack dialogs.
 */
package app.chat.room.listeners;

import android.app.Dialog;
import android.view.View;

import org.prirenia.iimm.chat.ui.message.multi.GroupSignActivity;

import app.chat.util.ChatUtils;

public final class GroupSignShowDialogListener implements View.OnClickListener {
    public final GroupSignActivity activity;

    public GroupSignShowDialogListener(GroupSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int[] today = ChatUtils.getTodayYmd();
        Dialog dialog = activity.signDialog;
        if (dialog == null || !dialog.isShowing()) {
            activity.showSignDialog(today);
        }
    }
}
