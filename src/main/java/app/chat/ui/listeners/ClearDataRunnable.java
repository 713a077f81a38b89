/*
 * Finishes a chat history clear on the UI thread: it closes the progress dialog, sends the chat UI
 * refresh and unread-count reset through ChatUtils, then shows the deletion-succeeded toast.
 */
package app.chat.ui.listeners;

import app.chat.util.ChatUtils;
import app.chat.media.ProgressDialogs;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.db.InternationalizationHelper;
import org.prirenia.iimm.chat.ui.me.SettingActivity;

public final class ClearDataRunnable implements Runnable {
    public final SettingActivity activity;

    public ClearDataRunnable(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ProgressDialogs.dismiss();
        ChatUtils.sendMsgUiUpdate(this.activity);
        ChatUtils.sendMsgNumReset(this.activity);
        ToastUtils.showShortToast(InternationalizationHelper.getString("JXAlert_DeleteOK"));
    }
}
