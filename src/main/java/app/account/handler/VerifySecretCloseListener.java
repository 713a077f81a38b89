/*
 * Closes the verify-secret screen when the bound view is clicked.
 */
package app.account.handler;

import android.view.View;

import org.prirenia.iimm.chat.ui.account.VerifySecretActivity;

public final class VerifySecretCloseListener implements View.OnClickListener {
    public final VerifySecretActivity activity;

    public VerifySecretCloseListener(VerifySecretActivity root) {
        this.activity = root;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
