/*
 * Closes the nearby-people screen on click by finishing its activity, which returns to whatever is
 * below it in the back stack.
 */
package app.chat.ui.listeners;

import android.view.View;

import org.prirenia.iimm.chat.ui.me.NearPersonActivity;

public final class NearPersonCloseListener implements View.OnClickListener {
    public final NearPersonActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    public NearPersonCloseListener(NearPersonActivity activity) {
        this.activity = activity;
    }
}
