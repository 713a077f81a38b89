package app.chat.core.im;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.jivesoftware.smack.packet.Message;

import app.chat.core.im.push.MessageHandler;
import app.friend.FriendNoticeHandler;
import app.im.client.core.xmpp.ListenerRegistry;
import app.ui.base.AppSession;
import app.xmpp.MessageSender;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;

/**
 * The app's handler of pushed messages: each stanza body becomes a ChatMessage, is stored in its
 * conversation and handed to the screens. Read receipts mark the owner's message read. Called on
 * the channel's reading thread; the store is written on the main thread, like everything else.
 */
public class DefaultConfig implements MessageHandler {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public void onChatMessage(Message message) {
        receive(message, bareId(message.getFrom()), false);
    }

    /** A room message: its conversation is the room jid, the part of "from" before the '/'. */
    public void onGroupChatMessage(Message message) {
        String from = message.getFrom() == null ? "" : message.getFrom();
        int slash = from.indexOf('/');
        receive(message, slash < 0 ? from : from.substring(0, slash), true);
    }

    public void receive(Message stanza, String friendId, boolean isGroup) {
        handler.post(() -> store(stanza, friendId, isGroup));
    }

    public void store(Message stanza, String friendId, boolean isGroup) {
        String ownerId = AppSession.getInstance(MyApplication.instance).getUserId();
        ChatMessage message = new ChatMessage(stanza.getBody());
        if (ownerId == null || TextUtils.isEmpty(friendId) || message.getType() == 0) {
            return;
        }
        if (TextUtils.isEmpty(message.getPacketId())) {
            message.setPacketId(stanza.getStanzaId());
        }
        ChatMessageDao dao = ChatMessageDao.getInstance();
        if (message.getType() == XmppMessage.TYPE_READ) {
            dao.updateMessageRead(ownerId, friendId, message.getContent());
            ListenerRegistry.getInstance().notifySendResult(MessageSender.STATE_READ, message.getContent());
            return;
        }
        if (FriendNoticeHandler.isNotice(message.getType())) {
            FriendNoticeHandler.receive(ownerId, message);
            return;
        }
        message.setMySend(ownerId.equals(message.getFromUserId()));
        message.setSendRead(false);
        message.setUpload(true);
        message.setUploadSchedule(100);
        message.setMessageState(MessageSender.STATE_SENT);
        if (dao.saveNewSingleChatMessage(ownerId, friendId, message)) {
            ListenerRegistry.getInstance().notifyNewMessage(friendId, message, isGroup);
        }
    }

    /** A user id from a jid ("10001@server/android" gives "10001"). */
    public static String bareId(String jid) {
        if (jid == null) {
            return null;
        }
        int at = jid.indexOf('@');
        int slash = jid.indexOf('/');
        int end = at >= 0 ? at : slash >= 0 ? slash : jid.length();
        return jid.substring(0, end);
    }
}
