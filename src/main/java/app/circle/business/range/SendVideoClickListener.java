/*
 * Forwards every click on its view to SendVideoActivity.handleVideoClick(), which decides what the
 * click does; the listener itself keeps no state.
 */
package app.circle.business.range;

import android.view.View;

import org.prirenia.iimm.chat.ui.circle.range.SendVideoActivity;

public class SendVideoClickListener implements View.OnClickListener {
    public final SendVideoActivity activity;

    @Override
    public void onClick(View view) {
        int unused = SendVideoActivity.STATIC_FLAG;
        activity.handleVideoClick();
    }

    public SendVideoClickListener(SendVideoActivity activity) {
        this.activity = activity;
    }
}
