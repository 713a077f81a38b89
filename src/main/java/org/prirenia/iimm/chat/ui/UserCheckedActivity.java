package org.prirenia.iimm.chat.ui;

import android.content.Intent;
import android.os.Bundle;

import app.call.callback.LoginConflictListener;
import app.call.callback.UserCheckedClickListener;
import app.ui.base.ActivityStack;
import app.util.UiUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Shown when the server ended this login because the account logged in on another device: log in
 * again, or leave the app. Either way the next start asks for a login (the login_conflict flag,
 * which a successful login clears).
 */
public class UserCheckedActivity extends BaseActivity {

    public UserCheckedActivity() {
        loginRequired = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_checked);
        getTitleBar().setup();
        setFinishOnTouchOutside(false);
        findViewById(R.id.user_checked_login_btn).setOnClickListener(new UserCheckedClickListener(this));
        findViewById(R.id.user_checked_exit_btn).setOnClickListener(new LoginConflictListener(this));
    }

    /** Log in again: every screen closes and the start leads to the login. */
    public void onConfirm() {
        UiUtils.saveBoolean(this, "login_conflict", true);
        ActivityStack.getInstance().finishAll();
        startActivity(new Intent(this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /** The login has ended: back does not return to its screens. */
    @Override
    public void onBackPressed() {
        new LoginConflictListener(this).onClick(null);
    }
}
