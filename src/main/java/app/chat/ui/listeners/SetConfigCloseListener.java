/*
 * Click listener that closes the configuration screen by finishing its SetConfigActivity.
 */
package app.chat.ui.listeners;

import android.view.View;

import org.prirenia.iimm.chat.ui.me.SetConfigActivity;

public class SetConfigCloseListener implements View.OnClickListener {

    public final SetConfigActivity activity;

    public SetConfigCloseListener(SetConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
