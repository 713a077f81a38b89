/*
 * Dismiss listener tied to a SettingActivity; its callback makes no change to the activity or the
 * dialog.
 */
package app.chat.ui.listeners;

import android.content.DialogInterface;

import org.prirenia.iimm.chat.ui.me.SettingActivity;

public final class SettingDismissListener implements DialogInterface.OnDismissListener {
    public final SettingActivity activity;

    public SettingDismissListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
    }
}
