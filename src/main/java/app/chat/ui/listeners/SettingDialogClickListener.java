/*
 * Asks the user to confirm logging out from the settings screen. The debounced click shows a
 * dialog whose confirm button runs SettingLogoutListener.
 */
package app.chat.ui.listeners;

import android.view.View;

import java.util.Objects;

import app.chat.ui.ContentConfirmDialog;
import app.chat.ui.DebouncedClickListener;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.me.SettingActivity;

public class SettingDialogClickListener extends DebouncedClickListener {
    public final SettingActivity activity;

    public SettingDialogClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        Objects.requireNonNull(activity);
        ContentConfirmDialog dialog = new ContentConfirmDialog(activity);
        // No title is set; the remaining arguments are the content, the cancel label, the confirm
        // label and the confirm action.
        dialog.setContent(null, activity.getString(R.string.tip_sure_logout), activity.getString(R.string.dialog_cancel_text), activity.getString(R.string.sure), new SettingLogoutListener(activity));
        dialog.show();
    }
}
