/*
 * Handles the two buttons of a ConfirmDialog on the life-circle share screen: both call
 * sendFinishActivity and finish this screen, and cancel also opens MainActivity.
 */
package app.share.ui;

import android.content.Intent;

import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.share.ShareLifeCircleActivity;

import app.chat.ui.ConfirmDialog;
import app.chat.util.ChatUtils;

public class ShareResultListener implements ConfirmDialog.ConfirmDialogListener {
    public final ShareLifeCircleActivity activity;

    public ShareResultListener(ShareLifeCircleActivity activity) {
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
        // MainActivity is started before finish so the user lands on the main screen.
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
