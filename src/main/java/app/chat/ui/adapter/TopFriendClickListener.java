/*
 * Pins or unpins a chat list conversation by storing the change through FriendDao, then asks the
 * fragment to refresh.
 */
package app.chat.ui.adapter;

import android.view.View;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;

import app.chat.discover.ChatListFragment;

/**
 * 好友置顶点击
 */
public class TopFriendClickListener implements View.OnClickListener {
    
    private final ChatListFragment host;
    private final int position;
    private final View holder;
    
    public TopFriendClickListener(ChatListFragment host, int position, View holder) {
        this.host = host;
        this.position = position;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {

        if (host != null) {
            Friend friend = host.conversations.get(position);
            // 未置顶则置顶，已置顶则取消
            if (friend.getTopTime() == 0L) {
                // A top time of 0 means not pinned, and pinning stores the conversation's send
                // time as its top time; otherwise the stored top time is reset.
                FriendDao.getInstance().updateTopFriend(friend.getUserId(), friend.getTimeSend());
            } else {
                FriendDao.getInstance().resetTopFriend(friend.getUserId());
            }
            // The refresh runs after either branch.
            host.refresh();
        }
    }
}
