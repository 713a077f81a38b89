/*
 * Closes the set-password screen without sending anything when the bound view is clicked.
 */
package app.account.handler;

import android.view.View;

import org.prirenia.iimm.chat.ui.account.SetPasswordActivity;

public final class SetPasswordCloseListener implements View.OnClickListener {
    public final SetPasswordActivity activity;

    public SetPasswordCloseListener(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
