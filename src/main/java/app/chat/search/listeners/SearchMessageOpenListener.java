/*
 * Opens the chat that a designated-content search result belongs to, passing the message's send
 * time so that screen can locate it.
 */
package app.chat.search.listeners;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.message.ChatActivity;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;
import org.prirenia.iimm.chat.ui.message.search.SearchDesignationContent;

final public class SearchMessageOpenListener implements View.OnClickListener {
    public final SearchDesignationContent.ResultAdapter parent;
    public final ChatMessage message;

    public SearchMessageOpenListener(SearchDesignationContent.ResultAdapter parent,
                                     ChatMessage message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    final public void onClick(View v) {
        final SearchDesignationContent.ResultAdapter parent = this.parent;
        // Looks up the conversation by the logged-in user's id and the screen's friend id. If
        // there is no local record, the click does nothing.
        Friend talkFriend = FriendDao.getInstance().getFriend(parent.activity.coreManager.user.getUserId(),
                parent.activity.friendId);
        if (talkFriend != null) {
            Intent intent = new Intent();
            // roomFlag 0 opens a one-to-one chat with the whole Friend object. Any other value
            // opens the group chat with only the id and nickname.
            if (talkFriend.getRoomFlag() == 0) {
                intent.setClass(parent.activity.context, ChatActivity.class);
                intent.putExtra("friend", talkFriend);
            } else {
                intent.setClass(parent.activity.context, MucChatActivity.class);
                intent.putExtra("userId", talkFriend.getUserId());
                intent.putExtra("nickName", talkFriend.getNickName());
            }
            // Sent to both chat screens: the search flag, and the send time under "jilu_id".
            intent.putExtra("isserch", true);
            intent.putExtra("jilu_id", message.getDoubleTimeSend());
            parent.activity.startActivity(intent);
        }
    }
}
