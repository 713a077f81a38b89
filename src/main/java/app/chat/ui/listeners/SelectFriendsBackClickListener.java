/*
 * Finishes the friend-selection screen when the view is clicked, without returning any selection.
 */
package app.chat.ui.listeners;

import android.view.View;

import org.prirenia.iimm.chat.ui.me.SelectFriendsActivity;

public class SelectFriendsBackClickListener implements View.OnClickListener {
    public final SelectFriendsActivity activity;

    public SelectFriendsBackClickListener(SelectFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
