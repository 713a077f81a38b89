package app.xmpp;

import android.content.res.Resources;

import com.alibaba.fastjson.JSON;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.chat.core.im.DefaultConfig;
import app.chat.core.im.push.ConfigCenter;
import app.chat.util.ChatUtils;
import app.im.client.core.xmpp.ListenerRegistry;
import app.net.callback.JsonCallback;
import app.net.request.PostRequest;
import app.ui.base.AppSession;
import app.util.TimeUtils;
import app.util.UiUtils;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.NewFriendMessage;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.xmpp.XmppReceiptImpl;

/**
 * Sends messages: each one goes to the server's relay, which passes it on the receiver's push
 * channel and answers with a receipt on the sender's. A message the relay does not take is
 * marked failed (messageState 2) and can be sent again.
 */
public class MessageSender {
    public static final int STATE_SENT = 1;
    public static final int STATE_FAILED = 2;
    public static final int STATE_READ = 3;

    public static MessageSender instance;
    static final ExecutorService sendQueue = Executors.newSingleThreadExecutor();
    /** The texts getString read, by id and language: notifications read them for every message. */
    public static final Map<String, String> messageStrings = new ConcurrentHashMap<>();

    public static synchronized MessageSender getInstance() {
        if (instance == null) {
            instance = new MessageSender();
        }
        return instance;
    }

    /** A text of the app in its current language. */
    public static String getString(int id) {
        Resources res = MyApplication.instance.getResources();
        String key = id + "/" + res.getConfiguration().getLocales().get(0);
        String text = messageStrings.get(key);
        if (text == null) {
            text = res.getString(id);
            messageStrings.put(key, text);
        }
        return text;
    }

    /** Whether the push channel is up. */
    public static boolean isConnected() {
        return ConfigCenter.getInstance().connectState == 1;
    }

    /** Before a room is made: a failed push channel is opened again, so the room's messages reach it. */
    public static void prepare() {
        if (ConfigCenter.getInstance().connectState == -1) {
            refresh();
        }
    }

    /**
     * A new room's jid: the relay passes a room's messages by jid alone, so nothing more is set up
     * here than the push channel that will carry them.
     */
    public static String createRoom(String name) {
        prepare();
        return app.util.UiUtils.randomUuid();
    }

    /** Sends a stored one-to-one message to toUserId. */
    public static void sendChatMessage(String toUserId, ChatMessage message) {
        send(toUserId, "chat", message, toUserId);
    }

    /**
     * Sends a stored one-to-one message, given as its JSON body (as the relay carries it), to its
     * receiver once delayMillis have passed.
     */
    public static void sendDelayed(String body, long delayMillis) {
        ChatMessage message = new ChatMessage(body);
        MyApplication.mainHandler.postDelayed(() -> sendChatMessage(message.getToUserId(), message), delayMillis);
    }

    /** Sends a stored room message to the room roomJid: the relay passes it to every member. */
    public static void sendMucChatMessage(String roomJid, ChatMessage message) {
        send(roomJid, "groupchat", message, roomJid);
    }

    /**
     * A room's messages up to timeSend are on this device. The relay passes every room message to
     * each member's channel (and keeps what waits for a member away), so no room is joined and
     * nothing is asked for here.
     */
    public static void markRead(String roomJid, long timeSend) {
    }

    /**
     * The live rooms this device is in: their messages are kept under the room's jid like a
     * group's, without the room being one of the user's groups.
     */
    public static final java.util.Set<String> liveRooms = ConcurrentHashMap.newKeySet();

    public static void joinLiveRoom(String roomJid) {
        liveRooms.add(roomJid);
    }

    /** Leaves a live room: its messages are no longer kept. */
    public static void leaveRoom(String roomJid) {
        liveRooms.remove(roomJid);
    }

    /** Whether messages can go out now (the push channel is up). */
    public static boolean isAvailable() {
        return isConnected();
    }

    /** Sends a friend notice (types 500-509) to toUserId; it is not stored as a chat message. */
    public static void sendNewFriendMessage(String toUserId, NewFriendMessage notice) {
        ChatMessage message = new ChatMessage();
        message.setType(notice.getType());
        message.setContent(notice.getContent());
        message.setFromUserId(notice.getFromUserId());
        message.setFromUserName(notice.getFromUserName());
        message.setToUserId(toUserId);
        message.setPacketId(notice.getPacketId());
        message.setTimeSend(notice.getTimeSend());
        message.setDoubleTimeSend(notice.getTimeSend());
        send(toUserId, "chat", message, null);
    }

    /** The address of one of the user's own devices (resource "ios", "pc", ...). */
    public static String getMachineJid(String userId, String resource) {
        return userId + "/" + resource;
    }

    /** Sends a message to the user's own device at jid; the relay delivers it on that user's channel. */
    public static void sendMessageToJid(String jid, ChatMessage message) {
        send(DefaultConfig.bareId(jid), "chat", message, null);
    }

    /** Tells the sender of a received message that it was read. */
    public static void sendReadReceipt(String toUserId, ChatMessage read) {
        sendReadReceipt(toUserId, "chat", read);
    }

    /** The same to a room (type "groupchat"): its sender keeps who read it, by name. */
    public static void sendReadReceipt(String toUserId, String type, ChatMessage read) {
        AppSession session = AppSession.getInstance(MyApplication.instance);
        ChatMessage receipt = new ChatMessage();
        receipt.setType(XmppMessage.TYPE_READ);
        receipt.setContent(read.getPacketId());
        receipt.setFromUserId(session.getUserId());
        receipt.setFromUserName(session.user.getNickName());
        receipt.setToUserId(toUserId);
        receipt.setPacketId(UiUtils.randomUuid());
        receipt.setDoubleTimeSend(TimeUtils.nowDouble());
        receipt.setTimeSend((long) receipt.getDoubleTimeSend());
        send(toUserId, type, receipt, null);
    }

    /**
     * Hands the message to the relay. friendId names the conversation whose stored message
     * follows the result; null for messages that are not stored.
     */
    public static void send(String to, String type, ChatMessage message, String friendId) {
        AppSession session = AppSession.getInstance(MyApplication.instance);
        String ownerId = session.getUserId();
        if (friendId != null) {
            XmppReceiptImpl.Holder.instance.addReceipt(message.getPacketId(), friendId);
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_token", session.selfStatus.accessToken);
        params.put("to", to);
        params.put("type", type);
        params.put("id", message.getPacketId());
        params.put("body", JSON.toJSONString(message));
        JsonCallback<Void> callback = new JsonCallback<Void>(Void.class) {
            @Override
            public void onResponse(ObjectResult<Void> result) {
                if (result.getResultCode() != Result.CODE_SUCCESS) {
                    failed(ownerId, friendId, message.getPacketId());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                failed(ownerId, friendId, message.getPacketId());
            }
        };
        PostRequest.PostCallExecutor request = new PostRequest().setUrl(session.getConfig().sendMessageUrl).addParams(params).build();
        // One message at a time, as over one stream: the next leaves once the relay answered this one.
        sendQueue.execute(() -> {
            CountDownLatch answered = new CountDownLatch(1);
            request.execute(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    answered.countDown();
                    callback.onFailure(call, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    answered.countDown();
                    callback.onResponse(call, response);
                }
            });
            try {
                answered.await(60, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        });
    }

    public static void failed(String ownerId, String friendId, String packetId) {
        if (friendId == null) {
            return;
        }
        XmppReceiptImpl.receiptIds.remove(packetId + " " + friendId);
        ChatMessageDao.getInstance().updateMessageState(ownerId, friendId, packetId, STATE_FAILED);
        ListenerRegistry.getInstance().notifySendResult(STATE_FAILED, packetId);
    }

    /** Ends the push channel and forgets the receipts still due (log out). */
    public static void release() {
        if (MyApplication.instance.serviceManager != null) {
            MyApplication.instance.serviceManager.stop();
        }
        XmppReceiptImpl.receiptIds.clear();
    }

    /**
     * The app lock's password changed. It is kept on this device only, and nothing the push
     * channel holds depends on it, so there is nothing to send.
     */
    public static void onLockPasswordChanged() {
    }

    /** Sends what waited for the avatar upload: messages go out at once, so nothing waits. */
    public static void flushQueue() {
    }

    /**
     * The user's name or avatar changed. Friends read the profile from the server (userGet), so
     * they see it on their next load; no message carries it.
     */
    public static void notifyProfileUpdated() {
    }

    /** A friend was deleted or added: the contacts are built again from the database. */
    public static void notifyFriendListChanged() {
        ChatUtils.sendCardcastUpdate(MyApplication.instance);
    }

    /** The privacy settings changed; the server applies them, so no message carries them. */
    public static void notifySettingsChanged() {
    }

    /** Opens the push channel again, for the session's user. */
    public static void refresh() {
        if (MyApplication.instance.serviceManager != null) {
            MyApplication.instance.serviceManager.stop();
            MyApplication.instance.serviceManager.start();
        }
    }

    /**
     * How many seconds back a room's messages are on this device (what a room join would ask history
     * for). As with markRead, the relay passes every room message to each member's channel, so
     * nothing is asked here.
     */
    public static void updateFriendInterval(String roomJid, int seconds) {
    }

    /**
     * A friend's settings changed. The server keeps them, and the user's other devices read them
     * with the friend list, so no message carries them.
     */
    public static void sendFriendUpdate(String friendId) {
    }
}
