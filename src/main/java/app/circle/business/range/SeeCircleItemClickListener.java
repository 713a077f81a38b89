/*
 * Handles taps in SeeCircleActivity's label list. The row with one special group id opens a friend
 * picker and passes the ids already chosen as JSON. Any other row toggles its group id in
 * selectedGroupIds and redraws the list.
 */
package app.circle.business.range;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;

import org.prirenia.iimm.chat.ui.circle.range.SeeCircleActivity;
import org.prirenia.iimm.chat.ui.contacts.label.SelectLabelFriendActivity;

public class SeeCircleItemClickListener implements AdapterView.OnItemClickListener {

    public final SeeCircleActivity activity;

    public SeeCircleItemClickListener(SeeCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        String groupIdx = activity.labels.get(position).getGroupId();
        // The row whose group id is "0x01" starts SelectLabelFriendActivity for a result under
        // REQUEST_FRIENDS and is not toggled.
        if (groupIdx.equals("0x01")) {
            Intent it = new Intent(activity, SelectLabelFriendActivity.class);
            it.putExtra("IS_FROM_SEE_CIRCLE_ACTIVITY", true);
            it.putExtra("exist_ids", JSON.toJSONString(activity.existIds));
            activity.startActivityForResult(it, SeeCircleActivity.REQUEST_FRIENDS);
        } else {
            // isSelected sets the direction: a selected id is removed and an unselected one is
            // added, so two taps restore the original state.
            if (SeeCircleActivity.isSelected(activity, groupIdx)) {
                activity.selectedGroupIds.remove(groupIdx);
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.selectedGroupIds.add(groupIdx);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
