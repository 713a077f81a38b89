/*
 * Removes a tapped entry from the selected list. position indexes selectedIds; the friend with
 * that id is reset to status 101 in friends, then the id is dropped and the selected list and
 * count refresh.
 */
package app.circle.business.range;

import android.view.View;
import android.widget.AdapterView;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.circle.range.AtSeeCircleActivity;

// 设置 已选 点击事件监听器

public class AtSeeCircleRemoveListener implements AdapterView.OnItemClickListener {
    public final AtSeeCircleActivity activity;

    public AtSeeCircleRemoveListener(AtSeeCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < activity.friends.size(); i++) {
            if (activity.friends.get(i).getUserId().equals(activity.selectedIds.get(position))) {
                activity.friends.get(i).setStatus(101);
                activity.friendAdapter.data = activity.friends;
                activity.friendAdapter.notifyDataSetChanged();
            }
        }
        // Removal must come after the loop, because the loop reads selectedIds.get(position);
        // removing first would compare against the next id.
        activity.selectedIds.remove(position);
        activity.selectedAdapter.notifyDataSetInvalidated();
        activity.selectedCountText.setText(activity.getString(R.string.select_contacts_confirm, activity.selectedIds.size()));
    }
}
