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

    /**
     * The position indexes searchResults while searching and friendItems otherwise, matching what
     * the adapter currently shows.
     */
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        SelectLabelFriendActivity a = this.activity;
        Friend friend = a.searching ? a.searchResults.get(position).value : a.friendItems.get(position).value;

        // Friends are matched by userId across friendItems. Search results hold the same items, so
        // both references are updated.
        for (int j = 0; j < a.friendItems.size(); j++) {
            if (a.friendItems.get(j).value.getUserId().equals(friend.getUserId())) {
                // Status 100 goes with the id being in selectedIds and 101 with its removal, so
                // clicking toggles between them.
                if (friend.getStatus() != 100) {
                    friend.setStatus(100);
                    a.friendItems.get(j).value.setStatus(100);
                    String userId = friend.getUserId();
                    a.selectedIds.add(userId);
                    a.selectedAdapter.notifyDataSetInvalidated();
                    // The confirm button shows the current selection count through buildListSize.
                    a.confirmButton.setText(a.getString(R.string.select_contacts_confirm, new Object[]{TextHelper.buildListSize(a.selectedIds, new StringBuilder(), "")}));
                } else {
                    friend.setStatus(101);
                    a.friendItems.get(j).value.setStatus(101);
                    String userId = friend.getUserId();

                    // Entries equal to userId are dropped from selectedIds.
                    for (int k = 0; k < a.selectedIds.size(); k++) {
                        if (a.selectedIds.get(k).equals(userId)) {
                            a.selectedIds.remove(k);
                        }
                    }
                    a.selectedAdapter.notifyDataSetInvalidated();
                    a.confirmButton.setText(a.getString(R.string.select_contacts_confirm, new Object[]{TextHelper.buildListSize(a.selectedIds, new StringBuilder(), "")}));
                }

                // Points the adapter back at whichever list is on screen so the changed status is
                // redrawn.
                if (a.searching) {
                    a.adapter.items = a.searchResults;
                    a.adapter.notifyDataSetChanged();
                } else {
                    a.adapter.items = a.friendItems;
                    a.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
