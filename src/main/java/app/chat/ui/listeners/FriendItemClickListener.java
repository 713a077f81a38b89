/*
 * Toggles a friend's selection when a row in the select-friends list is tapped and keeps the
 * activity's lists and done button in step. The row is looked up in searchResults or
 * indexedFriends depending on isSearching, which FriendSearchWatcher sets. The new status is
 * copied to every entry in friends with the same user id, and the done label is rebuilt from a
 * count over friends.
 */
package app.chat.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.me.SelectFriendsActivity;

public class FriendItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectFriendsActivity activity;
    
    public FriendItemClickListener(SelectFriendsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Friend friend;
        // isSearching decides which list position refers to, because the adapter shows
        // searchResults while a search is active; reading the other list would pick a different
        // friend.
        if (!activity.isSearching) {
            // 搜索框没有内容，从原始列表中获取好友信息
            friend = activity.indexedFriends.get(position).value;
        } else {
            // 搜索框有内容，从过滤列表中获取好友信息
            friend = activity.searchResults.get(position).value;
        }
        
        // 切换好友选择状态（101 为选中，100 为未选中）
        if (friend.getStatus() == 101) {
            // 如果好友已选中，则设置为未选中
            friend.setStatus(100);
        } else {
            // 如果好友未选中，则设置为选中
            friend.setStatus(101);
        }

        // 更新界面显示
        if (!activity.isSearching) {
            // 搜索框没有内容，直接更新原始列表
            activity.indexedFriends.get(position).value.setStatus(friend.getStatus());
            activity.adapter.data = activity.indexedFriends;
            activity.adapter.notifyDataSetChanged();
        } else {
            // 搜索框有内容，更新过滤列表
            activity.searchResults.get(position).value.setStatus(friend.getStatus());
            activity.adapter.data = activity.searchResults;
            activity.adapter.notifyDataSetChanged();
        }

        // 更新全局好友列表中的选择状态
        for (int i = 0; i < activity.friends.size(); i++) {
            // Matching by user id updates every entry in friends for that user, whichever object
            // it is.
            if (activity.friends.get(i).getUserId().equals(friend.getUserId())) {
                activity.friends.get(i).setStatus(friend.getStatus());
            }
        }
        
        // 更新选择数量显示
        int selectedCount = 0;
        // The count runs over friends, not the shown list, so selections hidden by a search still
        // count; with 3 selected the label reads select_complete followed by (3).
        for (int i = 0; i < activity.friends.size(); i++) {
            if (activity.friends.get(i).getStatus() == 101) {
                selectedCount++;
            }
        }
        
        if (selectedCount == 0) {
            activity.doneButton.setText(activity.getString(R.string.select_complete));
        } else {
            activity.doneButton.setText(activity.getString(R.string.select_complete) + "(" + selectedCount + ")");
        }
    }
}
