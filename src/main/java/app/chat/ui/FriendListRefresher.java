/*
 * Main-thread step posted by FriendLoadCallback: it points the friend adapter at the popup's
 * displayedFriends list, the same object rather than a copy, and tells the adapter to redraw.
 */
package app.chat.ui;

import app.util.AsyncRunner;

public final class FriendListRefresher implements AsyncRunner.ResultCallback {
    public final ContactSelectPopup target;

    public FriendListRefresher(ContactSelectPopup target) {
        this.target = target;
    }

    @Override
    public final void apply(Object value) {
        ContactSelectPopup popup = (ContactSelectPopup) value;

        ContactSelectPopup.FriendListAdapter adapter = target.friendAdapter;
        adapter.friends = target.displayedFriends;
        adapter.notifyDataSetChanged();
    }
}
