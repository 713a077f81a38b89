/*
 * Click handler that closes the ChangePasswordActivity it holds by calling finish, so the user
 * leaves without submitting anything.
 */
package app.account.handler;

import android.view.View;

import org.prirenia.iimm.chat.ui.account.ChangePasswordActivity;

public class ChangePasswordBackListener implements View.OnClickListener {
    public final ChangePasswordActivity activity;

    public ChangePasswordBackListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
