/*
 * Closes the switch-login screen when the bound view is clicked.
 */
package app.account.handler;

import android.view.View;

import org.prirenia.iimm.chat.ui.account.SwitchLoginActivity;

public final class SwitchLoginCloseListener implements View.OnClickListener {
    public final SwitchLoginActivity activity;

    public SwitchLoginCloseListener(SwitchLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
