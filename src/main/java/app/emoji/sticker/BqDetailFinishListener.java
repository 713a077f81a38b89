/*
 * A click listener that closes its BqDetailActivity by calling finish, whichever view was clicked.
 */
package app.emoji.sticker;

import android.view.View;

import org.prirenia.iimm.chat.ui.emoji.BqDetailActivity;

public final class BqDetailFinishListener implements View.OnClickListener {
    public final BqDetailActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    public BqDetailFinishListener(BqDetailActivity bqDetailActivity) {
        this.activity = bqDetailActivity;
    }
}
