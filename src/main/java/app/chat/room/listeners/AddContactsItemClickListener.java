/*
 * Handles a click on an entry in the selected-contacts list. The clicked position indexes
 * activity.selectedIds, the matching friend in sortFriends gets status 101, and that id is then
 * removed.
 */
package app.chat.room.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.message.multi.AddContactsActivity;

/**
 * Deselects a picked contact when its entry in the selected list is clicked, then refreshes
 * both lists and the count on the confirm button.
 */
public class AddContactsItemClickListener implements AdapterView.OnItemClickListener {
    public final AddContactsActivity activity;

    public AddContactsItemClickListener(AddContactsActivity addContactsActivity) {
        activity = addContactsActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every friend whose id equals the clicked one is updated, and the contacts adapter is
        // pointed at the search results or the full list to match the current mode.
        for (int i = 0; i < activity.sortFriends.size(); i++) {
            if (activity.sortFriends.get(i).value.getUserId().equals(
                    activity.selectedIds.get(position))) {
                activity.sortFriends.get(i).value.setStatus(101);
                activity.contactsAdapter.data = activity.isSearchMode ? activity.searchResults : activity.sortFriends;
                activity.contactsAdapter.notifyDataSetChanged();
            }
        }
        // Removal comes after the loop because the loop reads the id at this position.
        activity.selectedIds.remove(position);
        activity.selectedAdapter.notifyDataSetInvalidated();
        activity.confirmButton.setText(activity.getString(
                R.string.select_contacts_confirm, TextHelper.buildListSize(activity.selectedIds, new StringBuilder(), "")));
    }
}
