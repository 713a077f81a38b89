/*
 * On click, calls SendFileActivity.onSuccess(); the listener holds no state and does nothing else,
 * so the click does whatever onSuccess does.
 */
package app.circle.business.range;

import android.view.View;

import org.prirenia.iimm.chat.ui.circle.range.SendFileActivity;

public final class SendFileBackListener implements View.OnClickListener {
    public final SendFileActivity activity;

    @Override
    public final void onClick(View view) {
        activity.onSuccess();
    }

    public SendFileBackListener(SendFileActivity activity) {
        this.activity = activity;
    }
}
