/*
 * Click listener that closes the InstantMessageActivity it was given by calling finish on it.
 */
package app.chat.callbacks;

import android.view.View;

import org.prirenia.iimm.chat.ui.message.InstantMessageActivity;

public class FinishActivityListener implements View.OnClickListener {
    public final InstantMessageActivity activity;
    public FinishActivityListener(InstantMessageActivity messageActivity) {
        this.activity = messageActivity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
