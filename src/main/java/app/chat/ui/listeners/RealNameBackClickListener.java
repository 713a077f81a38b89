/*
 * Finishes the real-name screen when the view is clicked. Control returns to whatever activity
 * lies beneath it in the task.
 */
package app.chat.ui.listeners;

import android.view.View;

import org.prirenia.iimm.chat.ui.me.RealNameActivity;

public final class RealNameBackClickListener implements View.OnClickListener {
    public final RealNameActivity activity;

    public RealNameBackClickListener(RealNameActivity realNameActivity) {
        this.activity = realNameActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
