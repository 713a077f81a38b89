/*
 * Filters the ContactSelectPopup's friend list as the search text changes, and only
 * afterTextChanged does any work. It rebuilds displayedFriends from allFriends. With an empty box
 * it keeps every friend. Otherwise it keeps those whose shown name contains the text, then gives
 * the list to the adapter and refreshes it.
 */
package app.chat.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public class SearchTextWatcher implements TextWatcher {

    public final ContactSelectPopup dialog;

    public SearchTextWatcher(ContactSelectPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        dialog.displayedFriends.clear();
        String searchText = dialog.searchInput.getText().toString();
        if(TextUtils.isEmpty(searchText)) {
            // copy, so that clearing the displayed list later does not clear the full list
            dialog.displayedFriends.addAll(dialog.allFriends);
        } else {
            String friendName;
            for(int i = 0; i < dialog.allFriends.size(); i++) {
                // match on the remark name if set, else on the nick name
                if(TextUtils.isEmpty(dialog.allFriends.get(i).getRemarkName())) {
                    friendName = dialog.allFriends.get(i).getNickName();
                } else {
                    friendName = dialog.allFriends.get(i).getRemarkName();
                }
                // Case-sensitive substring match. With the text "an", the name "Jan" matches but
                // "ANNA" does not.
                if(friendName.contains(searchText)) {
                    dialog.displayedFriends.add(dialog.allFriends.get(i));
                }
            }
        }
        // The adapter shares this list object rather than a copy.
        dialog.friendAdapter.friends = dialog.displayedFriends;
        dialog.friendAdapter.notifyDataSetChanged();
    }
}
