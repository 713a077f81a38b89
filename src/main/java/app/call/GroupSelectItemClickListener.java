package app.call;

import android.view.View;
import android.widget.AdapterView;

import org.prirenia.iimm.chat.call.GroupSelectActivity;

/**
 * While searching, position i points into the filtered list, so the member is matched back to
 * allMembers by user id.
 */
public final class GroupSelectItemClickListener implements AdapterView.OnItemClickListener {
    public final GroupSelectActivity activity;

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        GroupSelectActivity activity = this.activity;
        if (activity.isSearching) {
            activity.shownMembers.get(i).selected = !activity.shownMembers.get(i).selected;
            for (int i2 = 0; i2 < activity.allMembers.size(); i2++) {
                if (activity.allMembers.get(i2).member.getUserId().equals(activity.shownMembers.get(i).member.getUserId())) {
                    activity.allMembers.get(i2).selected = activity.shownMembers.get(i).selected;
                }
            }
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.shownMembers.get(i).selected = !activity.shownMembers.get(i).selected;
            // Outside search this relies on shownMembers matching allMembers index for index.
            activity.allMembers.get(i).selected = activity.shownMembers.get(i).selected;
            activity.adapter.notifyDataSetChanged();
        }
    }

    public GroupSelectItemClickListener(GroupSelectActivity activity) {
        this.activity = activity;
    }
}
