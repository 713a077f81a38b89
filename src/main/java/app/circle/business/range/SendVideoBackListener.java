/*
 * On click, calls SendVideoActivity.onSuccess(); the listener holds no state and does nothing
 * else, so the click does whatever onSuccess does.
 */
package app.circle.business.range;

import android.view.View;

import org.prirenia.iimm.chat.ui.circle.range.SendVideoActivity;

public final class SendVideoBackListener implements View.OnClickListener {
    public final SendVideoActivity activity;

    @Override
    public final void onClick(View view) {
        activity.onSuccess();
    }

    public SendVideoBackListener(SendVideoActivity activity) {
        this.activity = activity;
    }
}
