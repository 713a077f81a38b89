package app.circle;

import de.greenrobot.event.EventBus;

import app.chat.ui.adapter.IntHolder;

import org.prirenia.iimm.chat.bean.MyZan;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.db.dao.MyZanDao;

/**
 * Keeps each like of the owner's circle posts that arrives on the IM channel (a message of type
 * TYPE_CIRCLE_PRAISE from the server) until the owner clears it, and tells the discover tab's
 * life circle badge the new count.
 */
public class CircleNoticeHandler {

    /** Called on the main thread. */
    public static void receive(String ownerId, ChatMessage message) {
        MyZan zan = new MyZan();
        zan.setOwnerId(ownerId);
        zan.setFromUserId(message.getFromUserId());
        zan.setFromNickname(message.getFromUserName());
        zan.setMessageId(message.getObjectId());
        zan.setContent(message.getContent());
        zan.setTime(message.getTimeSend());
        MyZanDao dao = MyZanDao.getInstance();
        dao.saveZan(zan);
        EventBus.getDefault().post(new IntHolder(dao.getZanSize(ownerId)));
    }
}
