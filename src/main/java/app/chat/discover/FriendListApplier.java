/*
 * UI-side step that installs a freshly sorted contact list. It dismisses the progress dialog and
 * gives the sidebar the map of initials present. It then points both the fragment's sections and
 * the adapter's rows at the same list and redraws.
 */
package app.chat.discover;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.chat.media.ProgressDialogs;
import app.chat.ui.adapter.ContactListAdapter;
import app.util.AsyncRunner;

public final class FriendListApplier implements AsyncRunner.ResultCallback {
    public final ContactsFragment fragment;
    public final Map existMap;
    public final List sections;

    public FriendListApplier(ContactsFragment fragment, Map map, List sections) {
        this.fragment = fragment;
        this.existMap = map;
        this.sections = sections;
    }

    @Override
    public final void apply(Object result) {
        ContactsFragment contacts = (ContactsFragment) result;
        Objects.requireNonNull(fragment);
        ProgressDialogs.dismiss();
        fragment.sideBar.setExistMap(this.existMap);
        fragment.sections = sections;
        ContactListAdapter adapter = fragment.adapter;
        // After this the adapter and the fragment share one list object, so a later change through
        // either is seen by both.
        adapter.friends = sections;
        adapter.notifyDataSetChanged();
    }
}
