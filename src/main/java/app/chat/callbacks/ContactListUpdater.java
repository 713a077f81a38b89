/*
 * Second step of the contact load scheduled by FriendListLoader through applyDelayed. It installs
 * the sorted index entries and the map filled during sorting into the selection screen, refreshes
 * the adapter and ends the pull-to-refresh.
 */
package app.chat.callbacks;

import java.util.List;
import java.util.Map;

import org.prirenia.iimm.chat.ui.message.SelectNewContactsActivity;

import app.chat.ui.adapter.SelectableFriendAdapter;
import app.util.AsyncRunner;

/**
 * @see SelectNewContactsActivity
 */
public final class ContactListUpdater implements AsyncRunner.ResultCallback {
    public final SelectNewContactsActivity activity;
    public final Map existMap;
    public final List friends;

    public ContactListUpdater(SelectNewContactsActivity activity, Map existMap,
                              List friends) {
        this.activity = activity;
        this.existMap = existMap;
        this.friends = friends;
    }

    @Override
    public final void apply(Object arg) {

        activity.sideBar.setExistMap(existMap);
        // Activity and adapter receive the same list instance, so a selection change made through
        // one is seen by the other.
        activity.friends = friends;
        SelectableFriendAdapter adapter = activity.adapter;
        adapter.friends = friends;
        // The adapter is notified only after its list is swapped, and the refresh indicator is
        // stopped last.
        adapter.notifyDataSetChanged();
        activity.refreshListView.onRefreshComplete();
    }
}
