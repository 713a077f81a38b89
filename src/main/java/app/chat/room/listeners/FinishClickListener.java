/*
 * Closes the notice screen: any click on the view it is attached to calls finish on the
 * NoticeActivity given at construction.
 */
package app.chat.room.listeners;

import android.view.View;

import org.prirenia.iimm.chat.ui.message.multi.NoticeActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final NoticeActivity activity;

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    public FinishClickListener(NoticeActivity activity) {
        this.activity = activity;
    }
}
