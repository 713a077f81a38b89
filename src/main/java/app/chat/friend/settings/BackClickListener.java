/*
 * Click listener that closes the owning PersonDataSetActivity by calling finish, whichever view
 * was tapped.
 */
package app.chat.friend.settings;

import android.view.View;

import org.prirenia.iimm.chat.ui.message.single.PersonDataSetActivity;

public final class BackClickListener implements View.OnClickListener {
    public final PersonDataSetActivity activity;

    public BackClickListener(PersonDataSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
