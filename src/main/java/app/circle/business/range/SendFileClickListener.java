/*
 * Passes a click to SendFileActivity.exitWithConfirm, so the activity decides how to confirm and
 * close.
 */
package app.circle.business.range;

import android.view.View;

import org.prirenia.iimm.chat.ui.circle.range.SendFileActivity;

public class SendFileClickListener implements View.OnClickListener {

    public final SendFileActivity activity;

    public SendFileClickListener(SendFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitWithConfirm();
    }
}
