/*
 * Click listener that closes the registration screen by finishing the held RegisterActivity
 * whenever a view it is attached to is clicked.
 */
package app.account.handler;

import android.view.View;

import org.prirenia.iimm.chat.ui.account.RegisterActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final RegisterActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    public FinishClickListener(RegisterActivity activity) {
        this.activity = activity;
    }
}
