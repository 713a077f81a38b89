/*
 * Processes a page of roamed one-to-one chat records. Each body is unescaped and parsed into a
 * ChatMessage. Burn-after-reading messages whose delete time has passed are skipped. The rest are
 * marked uploaded and sent, take their read state from the record, get a packet id if they lack
 * one, and are saved when their type passes the roaming filter. An empty or missing page ends and
 * disables refresh. Otherwise hasMore follows page size, and the next older local slice is
 * deduplicated by packet id and prepended.
 */
package app.chat.callbacks;

import android.text.TextUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import app.net.callback.ArrayResultCallback;
import app.util.AppConfig;
import app.util.TimeUtils;
import app.util.UiUtils;
import app.xmpp.MessageSender;

import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.ChatRecord;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.ui.message.ChatActivity;

public class SingleRoamHistoryCallback extends ArrayResultCallback<ChatRecord> {
    public final ChatActivity activity;

    public SingleRoamHistoryCallback(ChatActivity activity, Class<ChatRecord> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        // A failed request only ends the refresh and leaves hasMore and the list untouched.
        activity.refreshLayout.finishRefresh();
    }

    @Override
    public void onResponse(ArrayResult<ChatRecord> result) {

        List<ChatRecord> chatRecords = result.getData();
        if (chatRecords != null && chatRecords.size() > 0) {
            // Read once before the loop, so every record is judged against the same instant.
            long maxTime = TimeUtils.nowMillis();
            for (int i = 0; i < chatRecords.size(); i++) {
                ChatRecord chatRecord = chatRecords.get(i);
                String body = chatRecord.getBody();
                body = body.replaceAll("&quot;", "\"");
                ChatMessage chatMessage = new ChatMessage(body);

                // 已过期的阅后即焚消息不保存
                if (chatMessage.getIsReadDelByInt() > 0 && chatMessage.getDeleteTime() > 1) {
                    // Delete time is compared to now in milliseconds, so a delete time of 1000
                    // with now at 2000 skips the record. Values of 1 or less never reach this
                    // check.
                    if (chatMessage.getDeleteTime() < maxTime) {
                        continue;
                    }
                }
                if (!TextUtils.isEmpty(chatMessage.getFromUserId()) && chatMessage.getFromUserId().equals(activity.myUserId)) {
                    chatMessage.setMySend(true);
                }
                // Read state comes from the record's isRead flag, where any value above 0 counts
                // as read.
                chatMessage.setSendRead(chatRecord.getIsRead() > 0);
                chatMessage.setUpload(true);
                chatMessage.setUploadSchedule(100);
                chatMessage.setMessageState(MessageSender.STATE_SENT);
                // 如果该 packetId为空，则说明是之前的旧消息记录，那么就用漫游表的唯一标识
                if (TextUtils.isEmpty(chatMessage.getPacketId())) {
                    if (!TextUtils.isEmpty(chatRecord.getMessageId())) {
                        chatMessage.setPacketId(chatRecord.getMessageId());
                    } else {
                        // 如果消息唯一标识为空，且聊天信息的packetId也为空，只能重新生成一条了
                        chatMessage.setPacketId(UiUtils.randomUuid());
                    }
                }
                int type = chatMessage.getType();
                if (ChatMessageDao.getInstance().roamingMessageFilter(type)) {
                    ChatMessageDao.getInstance().saveRoamingChatMessage(activity.myUserId, activity.chatUser.getUserId(), chatMessage);
                }
            }
            // A full page of AppConfig.PAGE_SIZE sets hasMore. Skipped and filtered records still
            // count, because the size is taken from chatRecords.
            activity.hasMore = !(chatRecords.size() != AppConfig.PAGE_SIZE);
        } else {
            // An empty or null page returns early, so the local database is not re-queried.
            activity.hasMore = false;
            activity.refreshLayout.finishRefresh();
            activity.refreshLayout.setEnableRefresh(false);
            return;
        }
        if (activity.messages.size() > 0) {
            // The cursor is the long send time of the oldest message on screen.
            activity.timeCursor = activity.messages.get(0).getTimeSend();
        } else {
            // With nothing on screen, the cursor is 2 past the last stored message's send time, so
            // 5000 becomes 5002. It is now when no stored message exists or its time is 0.
            XmppMessage m = ChatMessageDao.getInstance().getLastChatMessage(activity.myUserId, activity.chatUser.getUserId());
            if (m != null && m.getTimeSend() != 0) {
                activity.timeCursor = m.getTimeSend() + 2;
            } else {
                activity.timeCursor = TimeUtils.nowMillis();
            }
        }
        List<ChatMessage> messages = ChatMessageDao.getInstance().getSingleChatMessages(activity.myUserId,
                activity.chatUser.getUserId(), activity.timeCursor, activity.timeLimit);
        // With no local rows, hasMore is cleared even if the server page was full.
        if (messages == null || messages.size() == 0) {
            activity.hasMore = false;
            activity.refreshLayout.finishRefresh();
            activity.refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        } else {
            List<ChatMessage> m = new ArrayList<>();
            m.clear();
            for (int i = 0; i < messages.size(); i++) {
                ChatMessage message = messages.get(i);
                // Deduplicates by packet id, and inserting each new message at index 0 reverses
                // the query order before the prepend.
                if (activity.packetIdMap.get(message.getPacketId()) == null) {
                    activity.packetIdMap.put(message.getPacketId(), activity.chatUser.getUserId());
                    m.add(0, message);
                }
            }
            activity.messages.addAll(0, m);
            activity.adapter.notifyItemRangeInserted(0, m.size());
            // The refresh is ended before deciding whether to disable further pulls.
            activity.refreshLayout.finishRefresh();
            if (!activity.hasMore) {
                activity.refreshLayout.setEnableRefresh(false);
            }
        }
    }
}
