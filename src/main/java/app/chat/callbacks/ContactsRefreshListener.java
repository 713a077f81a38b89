/*
 * Starts a background reload of the contact list on each pull-to-refresh. It runs
 * FriendListLoader, with ContactsLoadFailedCallback as the handler if that load fails; both are
 * bound to the same activity.
 */
package app.chat.callbacks;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.prirenia.iimm.chat.ui.message.SelectNewContactsActivity;

import app.util.AsyncRunner;

public class ContactsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    public final SelectNewContactsActivity activity;

    public ContactsRefreshListener(SelectNewContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        AsyncRunner.runInBackgroundWithErrorHandler(activity, new ContactsLoadFailedCallback(activity), new FriendListLoader(activity));
    }
}
