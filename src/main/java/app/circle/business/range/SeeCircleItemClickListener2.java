/*
 * Handles taps on the label list of SeeCircleActivity. The label with group id "0x01" opens
 * SelectLabelFriendActivity for a result and passes the existing ids. Any other label toggles its
 * group id in selectedGroupIds and redraws the list.
 */
package app.circle.business.range;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;

import org.prirenia.iimm.chat.ui.circle.range.SeeCircleActivity;
import org.prirenia.iimm.chat.ui.contacts.label.SelectLabelFriendActivity;

// 设置 列表项 点击事件监听器
public class SeeCircleItemClickListener2 implements AdapterView.OnItemClickListener {
    public final SeeCircleActivity activity;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String groupId = activity.labels.get(position).getGroupId();
        if (groupId.equals("0x01")) {
            Intent intent = new Intent(activity, SelectLabelFriendActivity.class);
            intent.putExtra("IS_FROM_SEE_CIRCLE_ACTIVITY", true);
            // existIds is serialized with fastjson so that the picker receives it as a single
            // string extra.
            intent.putExtra("exist_ids", JSON.toJSONString(activity.existIds));
            activity.startActivityForResult(intent, SeeCircleActivity.REQUEST_FRIENDS);
            return;
        }
        // A selected id is removed and an unselected one is added, so two taps on the same label
        // restore the first state.
        if (SeeCircleActivity.isSelected(activity, groupId)) {
            activity.selectedGroupIds.remove(groupId);
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.selectedGroupIds.add(groupId);
            activity.adapter.notifyDataSetChanged();
        }
    }

    public SeeCircleItemClickListener2(SeeCircleActivity activity) {
        this.activity = activity;
    }
}
