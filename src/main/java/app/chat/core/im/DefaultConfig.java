package app.chat.core.im;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import org.jivesoftware.smack.packet.Message;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import app.call.MessageEntry;
import app.call.MessageHolder;
import app.chat.core.im.push.MessageHandler;
import app.chat.util.ChatUtils;
import app.friend.FriendNoticeHandler;
import app.im.client.core.xmpp.ListenerRegistry;
import app.im.client.core.xmpp.listener.ChatMessageListener;
import app.net.callback.JsonCallback;
import app.net.request.PostRequest;
import app.ui.base.AppSession;
import app.util.TimeUtils;
import app.xmpp.MessageSender;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.UserCheckedActivity;
import org.prirenia.iimm.chat.ui.message.multi.GroupStrongReminderActivity;
import org.prirenia.iimm.chat.db.dao.RoomMemberDao;

/**
 * The app's handler of pushed messages: each stanza body becomes a ChatMessage, is stored in its
 * conversation and handed to the screens. Read receipts mark the owner's message read. Called on
 * the channel's reading thread; the store is written on the main thread, like everything else. A
 * message of type TYPE_LOGIN_CONFLICT from the server ends the login.
 */
public class DefaultConfig implements MessageHandler {
    public static final int TYPE_ROOM_RENAMED = 902;
    public static final int TYPE_ROOM_DISBANDED = 903;
    public static final int TYPE_MEMBER_LEFT = 904;
    /** How long a call rings before the caller gives up. */
    public static final int CALL_RING_SECONDS = 30;
    /** An invite into a room's voice call: its objectId is the call's channel, its filePath the room id. */
    public static final int TYPE_GROUP_CALL_INVITE = 120;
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
        // only the server (the system account) ends a login
        if (message.getType() == XmppMessage.TYPE_LOGIN_CONFLICT && FriendDao.SYSTEM_ID.equals(friendId)) {
            onLoginConflict();
            return;
        }
        if (ownerId == null || TextUtils.isEmpty(friendId) || message.getType() == 0) {
            return;
        }
        if (TextUtils.isEmpty(message.getPacketId())) {
            message.setPacketId(stanza.getStanzaId());
        }
        if (isGroup && !MessageSender.liveRooms.contains(friendId) && FriendDao.getInstance().getFriend(ownerId, friendId) == null) {
            fetchRoom(stanza, friendId);
            return;
        }
        ChatMessageDao dao = ChatMessageDao.getInstance();
        if (message.getType() == XmppMessage.TYPE_READ) {
            dao.updateMessageRead(ownerId, friendId, message.getContent());
            ChatMessage read = dao.findMsgById(ownerId, friendId, message.getContent());
            if (isGroup && read != null && read.isMySend()) {
                dao.saveReadReceipt(ownerId, friendId, message);
            }
            if (read != null && read.getIsReadDel()) {
                // burnt after reading: gone from the sender's side too
                dao.deleteSingleChatMessage(ownerId, friendId, read.getPacketId());
            }
            ListenerRegistry.getInstance().notifySendResult(MessageSender.STATE_READ, message.getContent());
            return;
        }
        if (message.getType() == XmppMessage.TYPE_STRONG_REMIND && isGroup) {
            MyApplication.instance.startActivity(new Intent(MyApplication.instance, GroupStrongReminderActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("roomJid", friendId)
                    .putExtra("content", message.getFromUserName() + "：" + message.getContent()));
            return;
        }
        if (message.getType() == XmppMessage.TYPE_BACK && !isGroup) {
            ChatMessageDao.getInstance().recallMessage(ownerId, friendId, message.getContent(),
                    MyApplication.instance.getString(R.string.msg_recalled_by_friend, message.getFromUserName()));
            // an open chat shows the notice; nothing new to read or alert about
            for (ChatMessageListener listener : ListenerRegistry.getInstance().listeners) {
                listener.onMessageReceived(friendId, message, false);
            }
            ChatUtils.sendMsgUiUpdate(MyApplication.instance);
            return;
        }
        if (FriendNoticeHandler.isNotice(message.getType())) {
            FriendNoticeHandler.receive(ownerId, message);
            return;
        }
        if (!isGroup && isCallMessage(message.getType())) {
            // an invite that waited longer than the caller rings is over
            if (isCallInvite(message.getType()) && TimeUtils.currentTime() - message.getTimeSend() > CALL_RING_SECONDS) {
                return;
            }
            if (message.getType() == TYPE_GROUP_CALL_INVITE) {
                EventBus.getDefault().post(new MessageHolder(0, message));
                return;
            }
            EventBus.getDefault().post(new MessageEntry(message.getType(), friendId, message));
            if (!isCallRecord(message.getType())) {
                return;
            }
        }
        if (message.getType() == XmppMessage.TYPE_CIRCLE_PRAISE) {
            app.circle.CircleNoticeHandler.receive(ownerId, message);
            return;
        }
        message.setMySend(ownerId.equals(message.getFromUserId()));
        message.setSendRead(false);
        message.setUpload(true);
        message.setUploadSchedule(100);
        message.setMessageState(MessageSender.STATE_SENT);
        if (dao.saveNewSingleChatMessage(ownerId, friendId, message)) {
            if (isGroup) {
                onRoomMessage(ownerId, friendId, message);
            }
            ListenerRegistry.getInstance().notifyNewMessage(friendId, message, isGroup);
        }
    }

    /**
     * The server ended this login because the account logged in on another device: the channel
     * closes for good and the conflict screen sends the user back to the login.
     */
    public void onLoginConflict() {
        MessageSender.release();
        MyApplication.instance.startActivity(new Intent(MyApplication.instance, UserCheckedActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * A message of a room this device does not know yet (the owner was added while away, or on
     * another device): the room is fetched and stored, then the message.
     */
    public void fetchRoom(Message stanza, String jid) {
        AppSession session = AppSession.getInstance(MyApplication.instance);
        String ownerId = session.getUserId();
        Map<String, String> params = new HashMap<>();
        params.put("access_token", session.selfStatus.accessToken);
        params.put("jid", jid);
        new PostRequest().setUrl(session.getConfig().roomGetUrl).addParams(params).build()
                .execute(new JsonCallback<MucRoom>(MucRoom.class) {
                    @Override
                    public void onResponse(ObjectResult<MucRoom> result) {
                        if (result.getResultCode() == Result.CODE_SUCCESS && result.getData() != null && result.getData().getMember() != null
                                && ownerId.equals(AppSession.getInstance(MyApplication.instance).getUserId())) {
                            FriendDao.getInstance().saveRoom(ownerId, result.getData());
                            ChatUtils.sendMucGroupUpdate(MyApplication.instance);
                            store(stanza, jid, true);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // the room is fetched again with its next message
                    }
                });
    }

    /**
     * What a stored room message changes: the server's notices rename the room (902), mark it
     * disbanded (903) or the owner removed from it (904); a text that mentions the owner (its
     * objectId lists the owner's id, or is the room jid for everyone) says so in the chat list.
     */
    public void onRoomMessage(String ownerId, String jid, ChatMessage message) {
        FriendDao friends = FriendDao.getInstance();
        switch (message.getType()) {
            case TYPE_ROOM_RENAMED:
                friends.update(ownerId, jid, f -> f.setNickName(message.getObjectId()));
                break;
            case TYPE_ROOM_DISBANDED:
                friends.update(ownerId, jid, f -> f.setGroupStatus(2));
                break;
            case TYPE_MEMBER_LEFT:
                if (ownerId.equals(message.getObjectId())) {
                    friends.update(ownerId, jid, f -> f.setGroupStatus(3));
                } else {
                    Friend room = friends.getFriend(ownerId, jid);
                    RoomMemberDao.getInstance().deleteRoomMember(room.getRoomId(), message.getObjectId());
                }
                break;
            default:
                String mentioned = message.getObjectId();
                if (message.getType() == XmppMessage.TYPE_TEXT && !message.isMySend() && mentioned != null
                        && (mentioned.equals(jid) || Arrays.asList(mentioned.split(",")).contains(ownerId))) {
                    friends.update(ownerId, jid, f -> f.setContent(MyApplication.instance.getString(R.string.muc_mentioned_me) + message.getContent()));
                }
                return;
        }
        ChatUtils.sendMucGroupUpdate(MyApplication.instance);
    }

    /** Call signalling (100-120): invites, answers and the records of ended calls. */
    public static boolean isCallMessage(int type) {
        return type >= 100 && type <= 120;
    }

    public static boolean isCallInvite(int type) {
        return type == 100 || type == 110 || type == TYPE_GROUP_CALL_INVITE;
    }

    /** An ended call (cancelled or refused, or ended after it connected): kept in the chat. */
    public static boolean isCallRecord(int type) {
        return type == 103 || type == 104 || type == 113 || type == 114;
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
