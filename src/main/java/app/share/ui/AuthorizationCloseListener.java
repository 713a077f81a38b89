/*
 * Click handler that closes the authorization screen by finishing the AuthorizationActivity it was
 * built with, without sending any result back.
 */
package app.share.ui;

import android.view.View;

import org.prirenia.iimm.chat.ui.share.AuthorizationActivity;

public class AuthorizationCloseListener implements View.OnClickListener {
    public final AuthorizationActivity activity;

    public AuthorizationCloseListener(AuthorizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
