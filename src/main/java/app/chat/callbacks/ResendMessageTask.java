/*
 * Resends a stored one-to-one message identified by the activity's pendingPacketId. The message is
 * rewritten as a fresh outgoing message from the current user to the chat partner. It is appended
 * to the on-screen list, saved as a new message and sent. If it is not found, a toast is shown.
 * pendingPacketId is cleared in both cases.
 */
package app.chat.callbacks;

import app.xmpp.MessageSender;
import app.util.ToastUtils;
import app.util.TimeUtils;
import app.util.UiUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.ui.message.ChatActivity;

public class ResendMessageTask implements Runnable {
    public final ChatActivity activity;

    public ResendMessageTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String toUserId = activity.getIntent().getStringExtra("fromUserId");
        String mUserId = activity.myUserId;
        // The lookup uses the intent's "fromUserId" extra as the conversation, while the copy is
        // addressed to chatUser below.
        ChatMessage msgById = ChatMessageDao.getInstance().findMsgById(activity.myUserId,
                toUserId, activity.pendingPacketId);
        if (msgById != null) {
            msgById.setFromUserId(mUserId);
            msgById.setFromUserName(activity.myUserName);
            msgById.setToUserId(activity.chatUser.getUserId());
            msgById.setUpload(true);
            msgById.setMySend(true);
            // Resets the resend count to 5, marks the copy unread and unencrypted, and stamps it
            // with the current time.
            msgById.setReSendCount(5);
            msgById.setSendRead(false);
            msgById.setIsEncrypt(0);
            msgById.setDoubleTimeSend(TimeUtils.nowDouble());
            // The long send time is the double truncated toward zero, so 123.75 becomes 123.
            msgById.setTimeSend((long) msgById.getDoubleTimeSend());
            // 在此处无论是什么类型的消息都要重新生成 packetId
            msgById.setPacketId(UiUtils.randomUuid());
            activity.messages.add(msgById);
            // Notifies the last index after the append; a list size of 8 gives position 7.
            activity.adapter.notifyItemInserted(activity.messages.size() - 1);
            ChatMessageDao.getInstance().saveNewSingleChatMessage(activity.myUserId, activity.chatUser.getUserId(), msgById);
            MessageSender.sendChatMessage(activity.chatUser.getUserId(), msgById);
        } else {
            ToastUtils.showShortToast(activity.getString(R.string.message_not_found));
        }
        // Cleared on both paths so that a later run does not reuse this id.
        activity.pendingPacketId = null;
    }
}
