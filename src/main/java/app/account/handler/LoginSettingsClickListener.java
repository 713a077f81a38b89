/*
 * Opens SetConfigActivity on top of the login screen when the bound view is clicked; the login
 * screen stays open underneath.
 */
package app.account.handler;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.ui.account.LoginActivity;
import org.prirenia.iimm.chat.ui.me.SetConfigActivity;

public final class LoginSettingsClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginSettingsClickListener(LoginActivity rootActivity) {
        this.activity = rootActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, SetConfigActivity.class);
        this.activity.startActivity(intent);
    }
}
