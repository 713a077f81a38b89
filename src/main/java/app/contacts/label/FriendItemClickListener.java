/*
 * Toggles a friend's selection when a row of SelectLabelFriendActivity's list is tapped. The
 * tapped friend comes from searchResults while a search is active and from friendItems otherwise,
 * and is then matched by user id against friendItems. Setting status 100 goes with adding the id
 * to selectedIds, and status 101 with removing it. After each change the selected strip is
 * invalidated, the confirm button shows the new count, and the main list is rebound to whichever
 * list is showing.
 */
package app.contacts.label;

import android.view.View;
import android.widget.AdapterView;

import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.contacts.label.SelectLabelFriendActivity;

public final class FriendItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectLabelFriendActivity activity;

    public FriendItemClickListener(SelectLabelFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // position indexes the list the adapter currently shows, so the searching flag must agree
        // with adapter.items or a different friend is picked.
        Friend friend = this.activity.searching ? this.activity.searchResults.get(position).value : this.activity.friendItems.get(position).value;

        for (int j = 0; j < this.activity.friendItems.size(); j++) {
            if (this.activity.friendItems.get(j).value.getUserId().equals(friend.getUserId())) {
                // Both the tapped object and the friendItems entry get the new status. These can
                // be the same object, because FriendSearchWatcher fills searchResults with entries
                // taken from friendItems.
                if (friend.getStatus() != 100) {
                    friend.setStatus(100);
                    this.activity.friendItems.get(j).value.setStatus(100);
                    String userId = friend.getUserId();
                    this.activity.selectedIds.add(userId);
                    this.activity.selectedAdapter.notifyDataSetInvalidated();
                    // The button text is select_contacts_confirm, formatted with the size text
                    // that TextHelper.buildListSize builds from selectedIds.
                    this.activity.confirmButton.setText(this.activity.getString(R.string.select_contacts_confirm, new Object[]{TextHelper.buildListSize(this.activity.selectedIds, new StringBuilder(), "")}));
                } else {
                    friend.setStatus(101);
                    this.activity.friendItems.get(j).value.setStatus(101);
                    String userId = friend.getUserId();

                    // Ids are matched by string equals, not by identity.
                    for (int k = 0; k < this.activity.selectedIds.size(); k++) {
                        if (this.activity.selectedIds.get(k).equals(userId)) {
                            this.activity.selectedIds.remove(k);
                        }
                    }
                    this.activity.selectedAdapter.notifyDataSetInvalidated();
                    this.activity.confirmButton.setText(this.activity.getString(R.string.select_contacts_confirm, new Object[]{TextHelper.buildListSize(this.activity.selectedIds, new StringBuilder(), "")}));
                }

                // Reassigning items before notifyDataSetChanged keeps a filtered search on screen,
                // so a toggle does not switch the view back to the full list.
                if (this.activity.searching) {
                    this.activity.adapter.items = this.activity.searchResults;
                    this.activity.adapter.notifyDataSetChanged();
                } else {
                    this.activity.adapter.items = this.activity.friendItems;
                    this.activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
