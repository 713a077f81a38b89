package app.im.client.core.xmpp;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.chat.util.ChatUtils;
import app.im.client.core.xmpp.listener.ChatMessageListener;
import app.ui.base.AppSession;
import app.util.MessageNotifier;

import de.greenrobot.event.EventBus;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.EventBusMsg;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.NewFriendMessage;
import org.prirenia.iimm.chat.db.dao.FriendDao;

/**
 * The screens that follow the IM channel, and the hand-over of what arrives to them on the main
 * thread. A message no screen shows counts as unread and raises a notification.
 */
public class ListenerRegistry {
    public static ListenerRegistry instance;

    public final List<ChatMessageListener> listeners = new CopyOnWriteArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized ListenerRegistry getInstance() {
        if (instance == null) {
            instance = new ListenerRegistry();
        }
        return instance;
    }

    public void notifySendResult(int state, String packetId) {
        handler.post(() -> {
            for (ChatMessageListener listener : listeners) {
                listener.onSendResult(state, packetId);
            }
            ChatUtils.sendMsgUiUpdate(MyApplication.instance);
        });
    }

    /** A stored message of the conversation with friendId (a user id or a room jid). */
    public void notifyNewMessage(String friendId, ChatMessage message, boolean isGroupMessage) {
        handler.post(() -> {
            boolean shown = false;
            for (ChatMessageListener listener : listeners) {
                shown |= listener.onMessageReceived(friendId, message, isGroupMessage);
            }
            if (!shown) {
                FriendDao.getInstance().markUserMessageUnRead(AppSession.getInstance(MyApplication.instance).getUserId(), friendId);
                MessageNotifier.showMessageNotification(message, isGroupMessage);
            }
            ChatUtils.sendMsgUiUpdate(MyApplication.instance);
        });
    }

    /** A friend notice changed ownerId's contacts: the contact list is built again. */
    public void notifyUpdate(String ownerId, NewFriendMessage message, boolean isSend) {
        handler.post(() -> {
            EventBusMsg event = new EventBusMsg();
            event.setMessageType(1018);
            EventBus.getDefault().post(event);
        });
    }
}
