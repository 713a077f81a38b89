/*
 * Filters the contact-selection list after each edit of the search box. An empty box leaves search
 * mode and shows the full list again. Otherwise each friend whose remark name followed by nickname
 * contains the text goes into filteredFriends, which the adapter then shows. The isSearching flag
 * tells ContactItemClickListener which list a row position belongs to.
 */
package app.ui.groupchat.select;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import org.prirenia.iimm.chat.ui.groupchat.SelectContactsActivity;

public class SearchTextWatcher implements TextWatcher {
    public final SelectContactsActivity activity;

    public SearchTextWatcher(SelectContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.isSearching = true;
        // Cleared on every edit, so matches from an earlier query never remain in the list.
        activity.filteredFriends.clear();
        String content = activity.searchEditText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            activity.isSearching = false;
            activity.adapter.items = activity.friends;
            activity.adapter.notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < activity.friends.size(); i++) {
            // Matches against remark name and nickname joined without a gap, case-sensitively. For
            // example, remark "Bob" and nickname "Sam" give "BobSam", so the query "bS" also
            // matches.
            String nickName = activity.friends.get(i).value.getRemarkName() + activity.friends.get(i).value.getNickName();
            if (nickName.contains(content)) {
                activity.filteredFriends.add(activity.friends.get(i));
            }
        }
        activity.adapter.items = activity.filteredFriends;
        activity.adapter.notifyDataSetChanged();
    }
}
