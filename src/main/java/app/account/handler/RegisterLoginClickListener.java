/*
 * Forwards a click on the registration screen to the activity's toLogin method; the listener keeps
 * only that activity.
 */
package app.account.handler;

import android.view.View;

import org.prirenia.iimm.chat.ui.account.RegisterActivity;

public final class RegisterLoginClickListener
        implements View.OnClickListener {
    public final RegisterActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.toLogin();
    }

    public RegisterLoginClickListener(
            RegisterActivity activity_) {
        super();
        this.activity = activity_;
    }
}
