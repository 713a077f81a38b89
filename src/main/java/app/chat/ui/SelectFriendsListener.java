/*
 * Confirm handler for the ContactSelectPopup. It dismisses the popup, copies the values of the
 * selectedFriends map into a new list and passes that list to the popup's callback.
 */
package app.chat.ui;

import android.view.View;

import java.util.ArrayList;

import org.prirenia.iimm.chat.bean.Friend;

public class SelectFriendsListener implements View.OnClickListener {

    public final ContactSelectPopup dialog;

    public SelectFriendsListener(ContactSelectPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ArrayList<Friend> selectedFriendList = new ArrayList<>();
        // The list follows the map's key iteration order.
        for(String userId : dialog.selectedFriends.keySet()) {
            selectedFriendList.add(dialog.selectedFriends.get(userId));
        }
        dialog.callback.onFriendsSelected(selectedFriendList);
    }
}
