/*
 * Handles the leave dialog of the near-chat-friend share screen. Confirming finishes the activity,
 * first moving its task to the back when ChatUtils.isOppoRom holds. Cancelling opens MainActivity
 * and then finishes.
 */
package app.chat.share;

import android.content.Intent;

import app.chat.ui.ConfirmDialog;
import app.chat.util.ChatUtils;

import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.share.ShareNearChatFriend;

public class ShareNearChatFriendDialogListener implements ConfirmDialog.ConfirmDialogListener {
    public final ShareNearChatFriend activity;

    public ShareNearChatFriendDialogListener(ShareNearChatFriend activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        if (ChatUtils.isOppoRom()) {
            // moveTaskToBack(true) sends the whole task behind other tasks, not just this
            // activity.
            activity.moveTaskToBack(true);
        }
        activity.finish();
    }

    @Override
    public void onCancel() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
