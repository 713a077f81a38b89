/*
 * Filters the delete-members list as the search box changes, doing all its work in
 * afterTextChanged. A non-empty query sets activity.searching, disables pull-to-refresh and fills
 * filteredMembers with members whose display name contains the query. An empty query restores
 * memberList and both refresh modes. The item click listener relies on searching to pick which
 * list its index refers to.
 */
package app.chat.room.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.prirenia.iimm.chat.ui.message.multi.DeleteGroupMemberActivity;

public class DeleteGroupMemberSearchWatcher implements TextWatcher {
    public final DeleteGroupMemberActivity activity;

    public DeleteGroupMemberSearchWatcher(DeleteGroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.searching = true;
        activity.refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // Cleared before every pass so results from earlier keystrokes never pile up.
        activity.filteredMembers.clear();
        // The text is read from searchEdit rather than s, and String.contains is case-sensitive:
        // query "li" matches "Alice" but not "ALICE".
        String text = activity.searchEdit.getText().toString();
        if (TextUtils.isEmpty(text)) {
            activity.searching = false;
            activity.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            activity.adapter.items = activity.memberList;
            activity.adapter.notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < activity.memberList.size(); i++) {
            if (DeleteGroupMemberActivity.getDisplayName(activity, activity.memberList.get(i)).contains(
                    text)) {
                activity.filteredMembers.add(activity.memberList.get(i));
            }
        }
        activity.adapter.items = activity.filteredMembers;
        activity.adapter.notifyDataSetChanged();
    }
}
