/*
 * Handles the skip button of the invite-code dialog: it always closes the dialog, then either
 * finishes the login or resets the login form.
 */
package app.chat.ui;

import android.view.View;

import app.account.handler.LoginFlowCallback;

import org.prirenia.iimm.chat.ui.account.LoginActivity;

public class LoginSkipClickListener implements View.OnClickListener {

    public final LoginConfirmDialog owner;

    public LoginSkipClickListener(LoginConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
        if (owner.callback != null) {
            LoginFlowCallback callback = (LoginFlowCallback) owner.callback;
            // Mode 2 makes the code optional, so skipping completes login; otherwise skipping
            // abandons it and clears the pending account, password and code plus both input
            // fields.
            if (callback.activity.coreManager.getConfig().inviteCodeMode == 2) {
                LoginActivity.completeLogin(callback.activity, callback.telephone, callback.password, callback.result);
            } else {
                LoginActivity activity = callback.activity;
                activity.pendingAccount = "";
                activity.pendingPassword = "";
                activity.pendingCode = "";
                activity.phoneEdit.setText("");
                activity.passwordEdit.setText("");
            }
        }
    }
}
