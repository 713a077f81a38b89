/*
 * Click listener that closes the NewFriendActivity it holds by calling finish, regardless of which
 * view was clicked.
 */
package app.contacts.listener;

import android.view.View;

import org.prirenia.iimm.chat.ui.contacts.NewFriendActivity;

public class NewFriendFinishClick implements View.OnClickListener {
    public final NewFriendActivity activity;

    public NewFriendFinishClick(NewFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
