/*
 * Runs when the user confirms a config change that requires a fresh session. It stores the new
 * value, wipes the saved login and the local database, logs out of the chat SDK and restarts at
 * WelcomeActivity.
 */
package app.chat.ui.listeners;

import app.chat.sdk.ChatSdk;
import android.content.Intent;

import app.chat.core.AppConstants;
import app.chat.ui.SimpleConfirmDialog;
import app.prefs.LoginUserPrefs;

import org.prirenia.iimm.chat.db.SQLiteHelper;
import org.prirenia.iimm.chat.ui.account.WelcomeActivity;
import org.prirenia.iimm.chat.ui.me.SetConfigActivity;

public class SetConfigLogoutListener implements SimpleConfirmDialog.ClearDataCallback {
    public final SetConfigActivity activity;
    public final String value;

    public SetConfigLogoutListener(SetConfigActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onConfirm() {
        // Saved first, so the new value outlasts the clearing steps that follow.
        AppConstants.saveConfig(activity.context,value);
        LoginUserPrefs.getInstance(activity.context).clear();
        SQLiteHelper.rebuildDatabase(activity.context);
        ChatSdk.instance.logout();
        Intent intent = new Intent(activity, WelcomeActivity.class);
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return to screens of the
        // old session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
