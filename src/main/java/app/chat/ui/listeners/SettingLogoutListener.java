/*
 * Signs the user out when the confirm dialog calls onCancel; onConfirm does nothing. It clears the
 * login state, the device-lock password, local data and the login user preferences, sets the
 * application's retryCount to 1, and logs out of ChatSdk. It then posts the MUC refresh event,
 * opens WelcomeActivity and finishes the settings screen.
 */
package app.chat.ui.listeners;

import android.content.Context;
import android.content.Intent;

import app.chat.sdk.ChatSdk;
import app.chat.ui.ContentConfirmDialog;
import app.chat.util.ChatUtils;
import app.lock.DeviceLock;
import app.prefs.LoginUserPrefs;
import app.util.LocalDataManager;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.ui.account.WelcomeActivity;
import org.prirenia.iimm.chat.ui.me.SettingActivity;

public class SettingLogoutListener implements ContentConfirmDialog.ConfirmDialogListener {

    public final SettingActivity activity;

    public SettingLogoutListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        SettingActivity.clearLoginState(activity);
        DeviceLock.clearPassword();
        LocalDataManager.clearAll();
        LoginUserPrefs.getInstance(activity.context).clear();
        MyApplication.instance.retryCount = 1;
        ChatSdk.instance.logout();
        Context context = activity.context;
        ChatUtils.postMucRefreshEvent();
        // WelcomeActivity is started before finish(), so a screen is ready to show when settings
        // closes.
        activity.startActivity(new Intent(activity, WelcomeActivity.class));
        activity.finish();
    }
}
