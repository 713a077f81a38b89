/*
 * Row tap handler for ContactSelectPopup. It adds or removes the tapped friend in the popup's
 * selectedFriends map, keyed by user id, then invalidates the adapter so the checkboxes redraw.
 */
package app.chat.ui;

import android.view.View;
import android.widget.AdapterView;

import org.prirenia.iimm.chat.bean.Friend;

// Toggles the selection state of the tapped contact
public class FriendItemClickListener implements AdapterView.OnItemClickListener {
    public final ContactSelectPopup popup;

    public FriendItemClickListener(ContactSelectPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used as an index into displayedFriends, so that list must match the
        // adapter's row order.
        String userId = popup.displayedFriends.get(position).getUserId();
        if (popup.selectedFriends.containsKey(userId)) {
            // For a friend already selected, the entry is first overwritten and then removed, so
            // the net effect is deselection.
            popup.selectedFriends.put(popup.displayedFriends.get(position).getUserId(), popup.displayedFriends.get(position));
            if (popup.selectedFriends.containsKey(popup.displayedFriends.get(position).getUserId())) {
                popup.selectedFriends.remove(popup.displayedFriends.get(position).getUserId());
            }
            popup.friendAdapter.notifyDataSetInvalidated();
        } else {
            if (!popup.selectedFriends.containsKey(popup.displayedFriends.get(position).getUserId())) {
                popup.selectedFriends.put(popup.displayedFriends.get(position).getUserId(), popup.displayedFriends.get(position));
                popup.friendAdapter.notifyDataSetInvalidated();
            }
        }
    }
}
