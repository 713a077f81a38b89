/*
 * Passes a click to SendAudioActivity.exitWithConfirm, so the activity decides how to confirm and
 * close.
 */
package app.circle.business.range;

import android.view.View;

import org.prirenia.iimm.chat.ui.circle.range.SendAudioActivity;

public class SendAudioClickListener implements View.OnClickListener {
    public final SendAudioActivity activity;

    public SendAudioClickListener(SendAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitWithConfirm();
    }
}
