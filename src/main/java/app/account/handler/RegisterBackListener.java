/*
 * Click handler that finishes the RegisterActivity it holds, closing the registration screen
 * without sending a request.
 */
package app.account.handler;

import android.view.View;

import org.prirenia.iimm.chat.ui.account.RegisterActivity;

public class RegisterBackListener implements View.OnClickListener {
    public final RegisterActivity activity;

    public RegisterBackListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
