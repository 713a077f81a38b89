/*
 * Handles the exit confirmation on the share-file screen. Both answers call
 * ChatUtils.sendFinishActivity and then finish the activity. Cancelling also opens MainActivity
 * before that finish.
 */
package app.chat.share;

import android.content.Intent;

import app.chat.ui.ConfirmDialog;
import app.chat.util.ChatUtils;

import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.systemshare.ShareFileActivity;

public class ShareFileDialogListener implements ConfirmDialog.ConfirmDialogListener {
    public final ShareFileActivity activity;

    public ShareFileDialogListener(ShareFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        ChatUtils.sendFinishActivity(activity);
        activity.finish();
    }

    @Override
    public void onCancel() {
        ChatUtils.sendFinishActivity(activity);
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
