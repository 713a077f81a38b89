/*
 * Toggles a friend's selection when a row of the friend list is tapped. The row is read from
 * searchResults while searching, else from friends. The matching entry in friends is found by user
 * id, and its status flips between 100, added to selectedIds, and 101, removed from it. The
 * selected list and count text are refreshed, and the friend adapter is pointed back at whichever
 * list is showing.
 */
package app.circle.business.range;

import android.view.View;
import android.widget.AdapterView;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.circle.range.AtSeeCircleActivity;

// 设置 好友列表 点击事件监听器

public class AtSeeCircleItemClickListener implements AdapterView.OnItemClickListener {
    public final AtSeeCircleActivity activity;

    public AtSeeCircleItemClickListener(AtSeeCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Friend friend;
        // position indexes the list the adapter currently shows, so the source list must follow
        // isSearching.
        if (activity.isSearching) {
            friend = activity.searchResults.get(position);
        } else {
            friend = activity.friends.get(position);
        }
        for (int i = 0; i < activity.friends.size(); i++) {
            if (activity.friends.get(i).getUserId().equals(friend.getUserId())) {
                if (friend.getStatus() != 100) {
                    friend.setStatus(100);
                    activity.friends.get(i).setStatus(100);
                    activity.selectedIds.add(friend.getUserId());
                    activity.selectedAdapter.notifyDataSetInvalidated();
                    // The count text is rebuilt from select_contacts_confirm with the new size,
                    // e.g. a third pick formats it with 3.
                    activity.selectedCountText.setText(activity.getString(R.string.select_contacts_confirm, activity.selectedIds.size()));
                } else {
                    friend.setStatus(101);
                    activity.friends.get(i).setStatus(101);
                    for (int j = 0; j < activity.selectedIds.size(); j++) {
                        if (activity.selectedIds.get(j).equals(friend.getUserId())) {
                            activity.selectedIds.remove(j);
                        }
                    }
                    activity.selectedAdapter.notifyDataSetInvalidated();
                    activity.selectedCountText.setText(activity.getString(R.string.select_contacts_confirm, activity.selectedIds.size()));
                }
                // Reassigning data keeps the adapter on the visible list so the changed status is
                // redrawn.
                if (activity.isSearching) {
                    activity.friendAdapter.data = activity.searchResults;
                    activity.friendAdapter.notifyDataSetChanged();
                } else {
                    activity.friendAdapter.data = activity.friends;
                    activity.friendAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
