/*
 * Closes the find-password screen when the bound view is clicked.
 */
package app.account.handler;

import android.view.View;

import org.prirenia.iimm.chat.ui.account.FindPwdActivity;

public final class FindPwdCloseListener implements View.OnClickListener {
    public final FindPwdActivity activity;

    public FindPwdCloseListener(FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
