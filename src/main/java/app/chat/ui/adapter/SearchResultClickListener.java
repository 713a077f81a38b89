/*
 * Handles a tap on a friend search result in the business circle search. It takes the friend at
 * the bound position from the activity's search list, makes that friend the target and restarts
 * paging in display mode 1. It then shows the friend's name in the input field, disables the field
 * and reloads public messages for that user. The adapter's listener must be a
 * BusinessSearchRefreshListener, through which the activity is reached.
 */
package app.chat.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.List;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.circle.BusinessCircleSearchActivity;

import app.circle.business.BusinessSearchRefreshListener;

/**
 * 搜索结果点击监听
 */
public class SearchResultClickListener implements View.OnClickListener {
    
    private final FriendSearchAdapter owner;
    private final int position;
    
    public SearchResultClickListener(FriendSearchAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            BusinessSearchRefreshListener refreshListener = (BusinessSearchRefreshListener) owner.listener;
            List<Friend> list = refreshListener.activity.searchFriends;
            // A stale position past the end of the list makes the tap do nothing.
            if (list != null && list.size() > position) {
                BusinessCircleSearchActivity activity = refreshListener.activity;
                activity.targetUserId = activity.searchFriends.get(position).getUserId();
                activity.pageIndex = 0;
                activity.noMoreData = false;
                activity.lastMessageId = "";
                activity.displayMode = 1;
                activity.friendName = TextUtils.isEmpty(activity.searchFriends.get(position).getRemarkName())
                        ? activity.searchFriends.get(position).getNickName()
                        : activity.searchFriends.get(position).getRemarkName();
                activity.binding.inputField.setText(activity.friendName);
                activity.binding.inputField.setEnabled(false);
                EditText text = activity.binding.inputField;
                text.setTextColor(activity.getColor(2131099761));
                // The type, month and last arguments are passed empty here, whereas a tap on a
                // picked friend keeps the activity's filters.
                activity.loadPublicMessages(true, activity.targetUserId, "", "", "");
            }
        }
    }
}
