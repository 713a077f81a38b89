package org.prirenia.iimm.chat.ui.me;

import android.os.Bundle;
import android.widget.TextView;

import app.chat.ui.listeners.SettingCloseListener;
import app.chat.ui.listeners.SettingDialogClickListener;
import app.prefs.LoginUserPrefs;
import app.util.UiUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * The settings. For now only log out (SettingDialogClickListener asks first).
 */
public class SettingActivity extends BaseActivity {
    public String loginUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting2);
        getTitleBar().setup();
        if (coreManager.user == null) {
            return;
        }
        loginUserId = coreManager.user.getUserId();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.sec_setting);
        findViewById(R.id.tv_title_left).setOnClickListener(new SettingCloseListener(this));
        findViewById(R.id.exit_btn).setOnClickListener(new SettingDialogClickListener(this));
    }

    /** Forgets who was logged in, so that the next start asks for a login. */
    public static void clearLoginState(SettingActivity activity) {
        LoginUserPrefs.getInstance(activity).prefs.edit().remove("user_id").commit();
        UiUtils.saveBoolean(activity, "login_conflict", false);
    }
}
