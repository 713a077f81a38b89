/*
 * Main-thread step after the friend list loads: it closes the progress dialog, gives the sorted
 * list to the select-friend activity and its contact adapter, then redraws. The activity and the
 * adapter end up sharing the same list instance.
 */
package app.circle.business;

import java.util.List;

import app.chat.media.ProgressDialogs;
import app.chat.ui.adapter.ContactListAdapter;
import app.util.AsyncRunner;

import org.prirenia.iimm.chat.ui.circle.SelectFriendActivity;

public final class FriendListApplier implements AsyncRunner.ResultCallback {
    public final SelectFriendActivity activity;
    public final List friends;

    public FriendListApplier(SelectFriendActivity activity, List friends) {
        this.activity = activity;
        this.friends = friends;
    }

    @Override
    public final void apply(Object owner) {
        ProgressDialogs.dismiss();
        this.activity.contacts = this.friends;
        ContactListAdapter adapter = this.activity.contactAdapter;
        adapter.friends = this.friends;
        adapter.notifyDataSetChanged();
    }
}
