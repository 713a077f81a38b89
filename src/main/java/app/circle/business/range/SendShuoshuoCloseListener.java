/*
 * Closes SendShuoshuoActivity on click by calling finish directly, with no confirmation step.
 */
package app.circle.business.range;

import android.view.View;

import org.prirenia.iimm.chat.ui.circle.range.SendShuoshuoActivity;

public class SendShuoshuoCloseListener implements View.OnClickListener {
    public final SendShuoshuoActivity activity;

    public SendShuoshuoCloseListener(SendShuoshuoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
