/*
 * Listener for a confirm dialog on the share screen. Both buttons call
 * ChatUtils.sendFinishActivity and then finish the activity; cancel also opens MainActivity before
 * finishing.
 */
package app.chat.share;

import android.content.Intent;

import app.chat.ui.ConfirmDialog;
import app.chat.util.ChatUtils;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.systemshare.ShareShuoshuoActivity;

public class ShareLoginResultListener implements ConfirmDialog.ConfirmDialogListener {
    public final ShareShuoshuoActivity activity;

    public ShareLoginResultListener(ShareShuoshuoActivity activity) {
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
        // MainActivity is started before finish so it is already launched when the share screen
        // closes.
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
