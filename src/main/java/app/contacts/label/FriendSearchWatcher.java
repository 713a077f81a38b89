/*
 * Filters SelectLabelFriendActivity's friend list as the user types. After each edit it rebuilds
 * searchResults from the friendItems entries whose display name contains the search text, and
 * points the adapter at that list. When the text is empty, it clears the search state and shows
 * friendItems again. The searching flag it sets is what FriendItemClickListener reads to decide
 * which list a tapped position refers to.
 */
package app.contacts.label;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import org.prirenia.iimm.chat.ui.contacts.label.SelectLabelFriendActivity;

public class FriendSearchWatcher implements TextWatcher {
    public final SelectLabelFriendActivity activity;

    public FriendSearchWatcher(SelectLabelFriendActivity activity) {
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
        this.activity.searching = true;
        this.activity.searchResults.clear();
        // The text is read from searchInput rather than from s, so results are correct only while
        // this watcher is attached to that field.
        String key = this.activity.searchInput.getText().toString();

        if (TextUtils.isEmpty(key)) {
            this.activity.searching = false;
            this.activity.adapter.items = this.activity.friendItems;
            this.activity.adapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < this.activity.friendItems.size(); ++i) {
                String name = !TextUtils.isEmpty(this.activity.friendItems.get(i).value.getRemarkName())
                        ? this.activity.friendItems.get(i).value.getRemarkName()
                        : this.activity.friendItems.get(i).value.getNickName();

                // Matching is a case-sensitive substring test on the remark name, or on the
                // nickname when the remark is empty. For example, key "an" matches "Dana" but not
                // "Andy".
                if (name.contains(key)) {
                    this.activity.searchResults.add(this.activity.friendItems.get(i));
                }
            }

            this.activity.adapter.items = this.activity.searchResults;
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
