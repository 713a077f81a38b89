/*
 * A click listener that closes its CustomBqManageActivity by calling finish, for whichever view it
 * is attached to.
 */
package app.emoji.sticker;

import android.view.View;

import org.prirenia.iimm.chat.ui.emoji.CustomBqManageActivity;

public final class CustomBqManageFinishListener implements View.OnClickListener {
    public final CustomBqManageActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }

    public CustomBqManageFinishListener(CustomBqManageActivity customBqManageActivity) {
        this.activity = customBqManageActivity;
    }
}
