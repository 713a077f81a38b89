/*
 * Flips isAllSelected and writes the matching status to each friend in both friends and
 * indexedFriends, then updates the select-all and done labels and redraws the list. The adapter is
 * pointed back at indexedFriends, the list FriendSearchWatcher also restores when the search box
 * is emptied.
 */
package app.chat.ui.listeners;

import android.view.View;

import java.util.List;

import app.chat.model.IndexEntry;
import app.chat.ui.DebouncedClickListener;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.me.SelectFriendsActivity;

/**
 * 全选按钮点击监听器
 * 支持全选和取消全选好友
 */
public class SelectAllClickListener extends DebouncedClickListener {
    public final SelectFriendsActivity activity;
    
    public SelectAllClickListener(SelectFriendsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSafeClick(View view) {
        List<Friend> friends = activity.friends;
        List<app.chat.model.IndexEntry<Friend>> indexFriends = activity.indexedFriends;
        
        // A missing or empty list returns before the toggle, so isAllSelected and the labels stay
        // as they were.
        if (friends == null || friends.size() <= 0) {
            return;
        }
        
        if (indexFriends == null || indexFriends.size() <= 0) {
            return;
        }
        
        // 切换全选状态
        activity.isAllSelected = !activity.isAllSelected;
        
        if (activity.isAllSelected) {
            // 全选（101 为选中状态）
            for (int i = 0; i < activity.friends.size(); i++) {
                activity.friends.get(i).setStatus(101);
                activity.indexedFriends.get(i).value.setStatus(101);
            }
            activity.selectAllButton.setText(activity.getString(R.string.cancel_all_select));
            // The count is the full list size: with 12 friends the label is select_complete
            // followed by (12).
            activity.doneButton.setText(activity.getString(R.string.select_complete) + "(" + activity.friends.size() + ")");
        } else {
            // 取消全选（100 为未选中状态）
            for (int i = 0; i < activity.friends.size(); i++) {
                activity.friends.get(i).setStatus(100);
                activity.indexedFriends.get(i).value.setStatus(100);
            }
            activity.selectAllButton.setText(activity.getString(R.string.check_all));
            activity.doneButton.setText(activity.getString(R.string.select_complete));
        }
        
        activity.adapter.data = activity.indexedFriends;
        activity.adapter.notifyDataSetChanged();
    }
}
