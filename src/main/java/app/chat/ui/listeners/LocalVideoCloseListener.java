/*
 * Click listener that closes the local video screen by finishing its LocalVideoActivity.
 */
package app.chat.ui.listeners;

import android.view.View;

import org.prirenia.iimm.chat.ui.me.LocalVideoActivity;

public class LocalVideoCloseListener implements View.OnClickListener {

    public final LocalVideoActivity activity;

    public LocalVideoCloseListener(LocalVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
