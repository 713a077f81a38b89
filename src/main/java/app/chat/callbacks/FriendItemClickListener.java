package app.chat.callbacks;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.message.SelectNewGroupInstantActivity;
import app.chat.model.IndexEntry;

/**
 * @description 处理选择群成员后点击事件
 */
public class FriendItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectNewGroupInstantActivity activity;

    public FriendItemClickListener(SelectNewGroupInstantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        List<IndexEntry<Friend>> friends = activity.friends;
        // Indexes activity.friends with the row id, not the position, so the adapter's ids
        // must equal list indexes. The new state is the inverse of the current one.
        boolean select = !friends.get((int) id).value.isSelect();
        //得到被选中的好友
        Friend friend = activity.friends.get((int) id).value;
        if (select) {
            String groupId = friend.getUserId();
            // Key and value are both the user id. The map mirrors the selected set.
            activity.groupIdMap.put(groupId, groupId);;
        } else {
            String groupId = friend.getUserId();
            activity.groupIdMap.remove(groupId);
        }
        friend.setSelect(select);
        //若adapter的datasource 也是 friends，那么相当于这段代码在mAdapter中改变了list里面的数据，调用notifyDataSetChanged()
        // 更新到UI中
        activity.adapter.notifyDataSetChanged();
    }

}
