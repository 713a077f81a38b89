/*
 * Filters the group selection list as the user types, rebuilding shownMembers from allMembers and
 * setting the search flag the item click handler relies on.
 */
package app.call;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import org.prirenia.iimm.chat.call.GroupSelectActivity;

public class GroupSearchWatcher implements TextWatcher{
    public final GroupSelectActivity activity;
    public GroupSearchWatcher(GroupSelectActivity activity){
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
        // Clearing first makes each edit rebuild the list from scratch instead of appending to the
        // previous result.
        this.activity.shownMembers.clear();
        String packed = s.toString().trim();
        if (TextUtils.isEmpty(packed)) {
            this.activity.isSearching = false;
            this.activity.shownMembers.addAll(this.activity.allMembers);
        } else {
            this.activity.isSearching = true;
            for (int step = 0; step < this.activity.allMembers.size(); step++) {
                // Case-sensitive substring match on the trimmed query: " an " becomes "an" and
                // matches "Dan" but not "ANN".
                if (this.activity.allMembers.get(step).member.getUserName().contains(packed)) {
                    this.activity.shownMembers.add(this.activity.allMembers.get(step));
                }
            }
        }
        this.activity.adapter.notifyDataSetChanged();
    }

}
