/*
 * Answers the confirm dialog shown after a share into a chat. Confirm closes the share screen,
 * first moving the task to the background when the isOppoRom check holds. Cancel opens
 * MainActivity and then closes the share screen.
 */
package app.share.ui;

import android.content.Intent;

import app.chat.ui.ConfirmDialog;
import app.chat.util.ChatUtils;

import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.share.ShareNearChatFriend;

public class ShareNearChatDialogListener implements ConfirmDialog.ConfirmDialogListener {
    public final ShareNearChatFriend activity;

    public ShareNearChatDialogListener(ShareNearChatFriend activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        if (ChatUtils.isOppoRom()) {
            activity.moveTaskToBack(true);
        }
        activity.finish();
    }

    @Override
    public void onCancel() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

}
