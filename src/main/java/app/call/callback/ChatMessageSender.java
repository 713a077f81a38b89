/*
 * Sends a group invite request when the send-text dialog confirms. It builds an invite-type chat
 * message from the session user to the room's user id and sends it. It then saves a tip copy under
 * the room's JID and notifies listeners only if that save succeeds. cancel does nothing.
 */
package app.call.callback;

import app.chat.core.AppConstants;
import app.chat.ui.SendTextDialog;
import app.util.AccountHelper;
import app.util.TimeUtils;
import app.util.UiUtils;
import app.im.client.core.xmpp.ListenerRegistry;
import app.xmpp.MessageSender;

import app.chat.util.ChatUtils;

import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.groupchat.AllRoomFragment;

public class ChatMessageSender implements SendTextDialog.SendCallback {
    public final MainActivity activity;
    public final MucRoom room;
    public final String senderId;
    public final String senderName;

    public ChatMessageSender(MainActivity activity, MucRoom room, String senderId, String senderName) {
        this.activity = activity;
        this.room = room;
        this.senderId = senderId;
        this.senderName = senderName;
    }

    @Override
    public void send(String inviteMsg) {
        ChatMessage chatMessage = TextHelper.newChatMessageOfType(AllRoomFragment.INVITE_TYPE);
        chatMessage.setFromUserId(activity.coreManager.user.getUserId());
        chatMessage.setToUserId(room.getUserId());
        chatMessage.setFromUserName(activity.coreManager.user.getNickName());
        chatMessage.setIsEncrypt(0);
        // The object id holds invite JSON built from the sender id and name given to the
        // constructor, the room JID, the fixed "0" and the text the user typed.
        chatMessage.setObjectId(ChatUtils.buildInviteJson(this.senderId, this.senderName, room.getJid(), "0", inviteMsg));
        chatMessage.setDoubleTimeSend(TimeUtils.currentTimeSeconds());
        chatMessage.setPacketId(UiUtils.randomUuid());
        MessageSender.sendChatMessage(room.getUserId(), chatMessage);
        // The copy keeps the fields already set but becomes a tip whose content is the local
        // "invite request sent" string, not the raw invite.
        ChatMessage roomMsg = chatMessage.clone(false);
        roomMsg.setType(XmppMessage.TYPE_TIP);
        roomMsg.setContent(activity.getString(R.string.invite_request_sent));
        // Listeners are told of the tip only when the DAO reports it saved; a failed save sends no
        // notification.
        if (ChatMessageDao.getInstance().saveNewSingleChatMessage(activity.coreManager.user.getUserId(), room.getJid(), roomMsg)) {
            ListenerRegistry.getInstance().notifyNewMessage(room.getJid(), roomMsg, true);
        }
    }

    @Override
    public void cancel() {

    }
}
