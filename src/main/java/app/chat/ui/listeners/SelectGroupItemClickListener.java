/*
 * Toggles a friend in or out of the group selection when its row is tapped. The user id at that
 * position in friends is removed from selectedIds if it is already there, and added otherwise. The
 * list is then redrawn.
 */
package app.chat.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import org.prirenia.iimm.chat.ui.me.SelectGroupActivity;

public class SelectGroupItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectGroupActivity activity;

    public SelectGroupItemClickListener(SelectGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes friends directly, so the adapter must show friends in the same order.
        String uid = activity.friends.get(position).getUserId();
        if (activity.selectedIds.contains(uid)) {
            activity.selectedIds.remove(uid);
        } else {
            activity.selectedIds.add(uid);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
