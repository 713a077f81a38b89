/*
 * Click handler that finishes the given live activity on any click, whichever view fired it,
 * closing the screen.
 */
package app.live.player;

import android.view.View;

import org.prirenia.iimm.chat.ui.live.LiveActivity;

public class CloseActivityClickListener implements View.OnClickListener {
    public final LiveActivity activity;

    public CloseActivityClickListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
