/*
 * Runnable that updates a friend's interval through MessageSender, based on the last chat message
 * between the current user and that friend. With a message, the value is TimeUtils.currentTime()
 * minus the message's send time; without one, the holder's position is passed instead.
 */
package app.util;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;

import app.xmpp.MessageSender;

public class LastMessageTimeTask implements Runnable {

    public final FriendListPosition holder;
    public final Friend friend;

    public LastMessageTimeTask(FriendListPosition holder, Friend friend) {
        this.holder = holder;
        this.friend = friend;
    }

    @Override
    public void run() {
        XmppMessage msg = ChatMessageDao.getInstance().getLastChatMessage(MyApplication.getCurrentUserId(), friend.getUserId());
        if (msg != null) {
            // The cast keeps only the low 32 bits of the long difference.
            int secs = (int) (TimeUtils.currentTime() - msg.getTimeSend());
            MessageSender.updateFriendInterval(friend.getUserId(), secs);
        } else {
            MessageSender.updateFriendInterval(friend.getUserId(), holder.position);
        }
    }

}
