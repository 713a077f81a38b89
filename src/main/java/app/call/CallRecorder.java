package app.call;

import android.content.Context;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import app.chat.core.im.DefaultConfig;
import app.chat.util.ChatUtils;
import app.ui.base.AppSession;
import app.util.TimeUtils;
import app.util.UiUtils;
import app.xmpp.MessageSender;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.db.InternationalizationHelper;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.db.dao.FriendDao;

/**
 * Keeps the record of each ended call (CallEndEvent) in the conversation with the other side and
 * sends it to them: the record of a call that connected shows its length. Sends the invites of a
 * room's voice call to the members picked for it (ConversationConfig).
 */
public class CallRecorder {
    public static CallRecorder instance;

    /** After login: the app's call handlers listen for calls and ended calls (once per app). */
    public static void init(Context context) {
        if (CallInviteHandler.instance != null && CallInviteHandler.instance.context == context) {
            return;
        }
        if (CallInviteHandler.instance != null) {
            EventBus.getDefault().unregister(CallInviteHandler.instance);
            EventBus.getDefault().unregister(instance);
        }
        CallInviteHandler.instance = new CallInviteHandler(context, AppSession.getInstance(context));
        instance = new CallRecorder();
        EventBus.getDefault().register(instance);
    }

    /** The room (title, the room id, which is the call's channel) and the members (jids) to invite. */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(ConversationConfig config) {
        AppSession session = AppSession.getInstance(MyApplication.instance);
        for (String jid : config.jids) {
            ChatMessage invite = new ChatMessage();
            invite.setType(DefaultConfig.TYPE_GROUP_CALL_INVITE);
            invite.setContent(InternationalizationHelper.getString("JXSip_invite") + " " + InternationalizationHelper.getString("JX_VoiceChat"));
            invite.setObjectId(config.title);
            invite.setFilePath(config.title);
            invite.setFromUserId(session.getUserId());
            invite.setFromUserName(session.user.getNickName());
            invite.setToUserId(jid);
            invite.setPacketId(UiUtils.randomUuid());
            invite.setDoubleTimeSend(TimeUtils.nowDouble());
            invite.setTimeSend((long) invite.getDoubleTimeSend());
            MessageSender.send(jid, "chat", invite, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(CallEndEvent event) {
        AppSession session = AppSession.getInstance(MyApplication.instance);
        String myUserId = session.getUserId();
        ChatMessage message = new ChatMessage();
        message.setType(event.type);
        message.setTimeLen(event.timeLen);
        message.setContent(event.type == 104 || event.type == 114
                ? MyApplication.instance.getString(R.string.call_record_length, ChatUtils.formatDuration(event.timeLen))
                : event.content);
        message.setFromUserId(myUserId);
        message.setFromUserName(session.user.getNickName());
        message.setToUserId(event.toUserId);
        message.setMySend(true);
        message.setPacketId(UiUtils.randomUuid());
        message.setDoubleTimeSend(TimeUtils.nowDouble());
        message.setTimeSend((long) message.getDoubleTimeSend());
        if (ChatMessageDao.getInstance().saveNewSingleChatMessage(myUserId, event.toUserId, message)) {
            FriendDao.getInstance().updateFriendContent(myUserId, event.toUserId, message);
        }
        // a room's call keeps its record in the room
        Friend room = FriendDao.getInstance().getFriend(myUserId, event.toUserId);
        if (room != null && room.getRoomFlag() != 0) {
            MessageSender.sendMucChatMessage(event.toUserId, message);
        } else {
            MessageSender.sendChatMessage(event.toUserId, message);
        }
        ChatUtils.sendMsgUiUpdate(MyApplication.instance);
    }
}
