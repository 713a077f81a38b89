/*
 * Toggles a member's selection when a row is tapped and copies the new state into allMembers,
 * which GroupSelectConfirmListener reads.
 */
package app.call;

import android.view.View;
import android.widget.AdapterView;

import org.prirenia.iimm.chat.call.GroupSelectActivity;

/**
 * While searching, position points into the filtered list, so the member is matched back to
 * allMembers by user id.
 */
public final class GroupSelectItemClickListener implements AdapterView.OnItemClickListener {
    public final GroupSelectActivity activity;

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        if (activity.isSearching) {
            // Every allMembers entry with the same user id gets the new state, so duplicate
            // entries stay in step.
            activity.shownMembers.get(position).selected = !activity.shownMembers.get(position).selected;
            for (int i = 0; i < activity.allMembers.size(); i++) {
                if (activity.allMembers.get(i).member.getUserId().equals(activity.shownMembers.get(position).member.getUserId())) {
                    activity.allMembers.get(i).selected = activity.shownMembers.get(position).selected;
                }
            }
            activity.adapter.notifyDataSetChanged();
        } else {
            // Outside a search this relies on shownMembers holding allMembers in the same order
            // (GroupSearchWatcher adds them all for an empty query), so one position indexes both
            // lists.
            activity.shownMembers.get(position).selected = !activity.shownMembers.get(position).selected;
            activity.allMembers.get(position).selected = activity.shownMembers.get(position).selected;
            activity.adapter.notifyDataSetChanged();
        }
    }

    public GroupSelectItemClickListener(GroupSelectActivity activity) {
        this.activity = activity;
    }
}
