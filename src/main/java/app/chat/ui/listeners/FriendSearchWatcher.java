/*
 * Filters the select-friends list as the search box changes. Each edit rebuilds searchResults from
 * indexedFriends, keeping entries whose remark name, or nickname when the remark is empty,
 * contains the typed text. It also sets isSearching, which tells FriendItemClickListener which
 * list row positions refer to, and points the adapter at the matching list.
 */
package app.chat.ui.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.me.SelectFriendsActivity;

/**
 * 好友搜索文本变化监听器
 */
public class FriendSearchWatcher implements TextWatcher {
    public final SelectFriendsActivity activity;

    public FriendSearchWatcher(SelectFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 不需要实现
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 不需要实现
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 获取搜索框文本
        String searchText = activity.searchEdit.getText().toString();
        // 清空搜索结果列表
        activity.searchResults.clear();
        
        if (TextUtils.isEmpty(searchText)) {
            // 如果搜索文本为空，显示所有好友
            activity.isSearching = false;
            activity.adapter.data = activity.indexedFriends;
            activity.adapter.notifyDataSetChanged();
            // Select-all is shown again only when the full list is back.
            activity.selectAllButton.setVisibility(View.VISIBLE);
        } else {
            // 如果搜索文本不为空，显示匹配的好友
            activity.isSearching = true;
            for (int i = 0; i < activity.indexedFriends.size(); i++) {
                Friend friend = activity.indexedFriends.get(i).value;
                // 获取好友显示名称（优先使用备注名）
                String displayName = TextUtils.isEmpty(friend.getRemarkName()) ? friend.getNickName() : friend.getRemarkName();
                // 判断显示名称是否包含搜索文本
                if (displayName.contains(searchText)) {
                    activity.searchResults.add(activity.indexedFriends.get(i));
                }
            }
            
            // 更新适配器数据
            activity.adapter.data = activity.searchResults;
            activity.adapter.notifyDataSetChanged();
            // Hidden while searching because SelectAllClickListener works on the full lists, not
            // on the filtered results.
            activity.selectAllButton.setVisibility(View.GONE);
        }
    }
}
