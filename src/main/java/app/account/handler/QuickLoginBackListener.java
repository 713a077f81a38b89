/*
 * Click handler that finishes the QuickLoginAuthority screen it holds, leaving without sending an
 * authorization request.
 */
package app.account.handler;

import android.view.View;

import org.prirenia.iimm.chat.ui.account.QuickLoginAuthority;

public class QuickLoginBackListener implements View.OnClickListener {
    public final QuickLoginAuthority activity;

    public QuickLoginBackListener(QuickLoginAuthority activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
