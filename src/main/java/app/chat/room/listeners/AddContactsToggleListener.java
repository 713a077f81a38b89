package app.chat.room.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.message.multi.AddContactsActivity;

/**
 * Toggles a contact's selection in the picker, keeping the friend's status, selectedIds and the
 * confirm button count in step.
 */
public class AddContactsToggleListener implements AdapterView.OnItemClickListener {
    public final AddContactsActivity activity;

    public AddContactsToggleListener(AddContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Friend friend;
        // In search mode position indexes searchResults, not friendItems, so the matching
        // friendItems entry is found by user id below instead of by position.
        if (activity.isSearchMode) {
            friend = activity.searchResults.get(position).value;
        } else {
            friend = activity.sortFriends.get(position).value;
        }
        for (int i = 0; i < activity.sortFriends.size(); i++) {
            if (activity.sortFriends.get(i).value.getUserId().equals(friend.getUserId())) {
                // Status 100 goes with the id being in selectedIds; any other status counts as
                // unselected, so each tap flips between 100 and 101.
                if (friend.getStatus() != 100) {
                    friend.setStatus(100);
                    // Setting both keeps the two lists in step even when they hold separate Friend
                    // objects for one user.
                    activity.sortFriends.get(i).value.setStatus(100);
                    activity.selectedIds.add(friend.getUserId());
                    activity.contactsAdapter.notifyDataSetInvalidated();
                    activity.confirmButton.setText(activity.getString(R.string.select_contacts_confirm, TextHelper.buildListSize(activity.selectedIds,
                            new StringBuilder(), "")));
                } else {
                    friend.setStatus(101);
                    activity.sortFriends.get(i).value.setStatus(101);
                    String userId = friend.getUserId();
                    for (int j = 0; j < activity.selectedIds.size(); j++) {
                        if (activity.selectedIds.get(j).equals(userId)) {
                            activity.selectedIds.remove(j);
                        }
                    }
                    activity.contactsAdapter.notifyDataSetInvalidated();
                    activity.confirmButton.setText(activity.getString(R.string.select_contacts_confirm, TextHelper.buildListSize(activity.selectedIds,
                            new StringBuilder(), "")));
                }

                // The adapter is re-pointed at whichever list is on screen so the rows redraw from
                // it.
                if (activity.isSearchMode) {
                    activity.contactsAdapter.data = activity.searchResults;
                    activity.contactsAdapter.notifyDataSetChanged();
                } else {
                    activity.contactsAdapter.data = activity.sortFriends;
                    activity.contactsAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
