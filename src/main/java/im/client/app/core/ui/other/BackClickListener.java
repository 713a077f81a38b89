/*
 * Keeps the more-info activity it was built for and finishes it on click, popping it off the back
 * stack.
 */
package im.client.app.core.ui.other;

import android.view.View;

import org.prirenia.iimm.chat.ui.other.MoreInfoActivity;

/**
 * The more-info screen's back arrow: closes it.
 */
public class BackClickListener implements View.OnClickListener {
    public final MoreInfoActivity activity;

    public BackClickListener(MoreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
