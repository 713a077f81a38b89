/*
 * A click listener that closes its BqManageActivity by calling finish, regardless of which view
 * was clicked.
 */
package app.emoji.sticker;

import android.view.View;

import org.prirenia.iimm.chat.ui.emoji.BqManageActivity;

public final class BqManageFinishListener implements View.OnClickListener {
    public final BqManageActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }

    public BqManageFinishListener(BqManageActivity bqManageActivity) {
        this.activity = bqManageActivity;
    }
}
