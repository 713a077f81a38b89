/*
 * Close button for the login verification screen; it only finishes the activity, so the caller
 * gets the default canceled result unless one was set earlier.
 */
package app.call.callback;

import android.view.View;

import org.prirenia.iimm.chat.ui.LoginPWvVerify;

public final class LoginCloseListener implements View.OnClickListener {
    public final LoginPWvVerify activity;

    public LoginCloseListener(LoginPWvVerify loginPasswordWithCodeVerifyActivity) {
        this.activity = loginPasswordWithCodeVerifyActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
