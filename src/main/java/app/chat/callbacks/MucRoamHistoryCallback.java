/*
 * Processes a page of roamed group-chat records fetched from the server. Each record body is
 * unescaped and parsed into a ChatMessage. The message is marked as sent and uploaded, given a
 * packet id if it lacks one, and saved when its type passes the roaming filter. Page size decides
 * hasMore, and the optional MsgRoamTask has its end time advanced or is deleted. The next older
 * slice is then read from the local database, deduplicated by packet id and prepended to the list.
 * onResponse ends the refresh on every path.
 */
package app.chat.callbacks;

import android.text.TextUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import app.net.callback.ArrayResultCallback;
import app.util.TimeUtils;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.xmpp.MessageSender;

import org.prirenia.iimm.chat.bean.MsgRoamTask;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.ChatRecord;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.db.dao.MsgRoamTaskDao;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;

public class MucRoamHistoryCallback extends ArrayResultCallback<ChatRecord> {
    public final MucChatActivity activity;
    /**
     * May be null; in that case no task bookkeeping is done.
     */
    public final MsgRoamTask task;

    public MucRoamHistoryCallback(MucChatActivity activity, Class<ChatRecord> clazz, MsgRoamTask task) {
        super(clazz);
        this.activity = activity;
        this.task = task;
    }
    @Override
    public void onError(Call call, Exception e) {
        // A failed request only ends the refresh and leaves hasMore and the list untouched.
        if (activity.refreshLayout != null) {
            activity.refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onResponse(ArrayResult<ChatRecord> result) {
        if (result.getResultCode() == Result.CODE_SUCCESS && result.getData() != null) {

            List<ChatRecord> chatRecords = result.getData();
            TimeUtils.nowMillis();
            long currentTimeTask = 0;
            if (chatRecords != null && chatRecords.size() > 0) {
                for (int i = 0; i < chatRecords.size(); i++) {
                    ChatRecord chatRecord = chatRecords.get(i);
                    String body = chatRecord.getBody();
                    // Record bodies arrive with "&quot;" escaped, so they are unescaped before
                    // being parsed into a ChatMessage.
                    body = body.replaceAll("&quot;", "\"");
                    ChatMessage chatMessage = new ChatMessage(body);
                    if (chatMessage.getIsReadDelByInt() > 0 && chatMessage.getDeleteTime() > 1) {
                        chatMessage.getDeleteTime();
                    }
                    // Overwritten on each record, so after the loop it holds the last record's
                    // send time, which becomes the task's new end time.
                    currentTimeTask = chatMessage.getTimeSend();
                    // Messages whose sender is the current user are flagged as the user's own.
                    if (!TextUtils.isEmpty(chatMessage.getFromUserId()) && chatMessage.getFromUserId().equals(activity.myUserId)) {
                        chatMessage.setMySend(true);
                    }

                    // Roamed messages are stored in a completed state: read, uploaded at 100% and
                    // sent.
                    chatMessage.setSendRead(true);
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
                    // Only types accepted by roamingMessageFilter are saved. Dropped records still
                    // count toward the page size checked below.
                    if (ChatMessageDao.getInstance().roamingMessageFilter(type)) {
                        // saveRoamMessage receives both the raw unescaped body and the parsed
                        // message before the database write.
                        MucChatActivity.saveRoamMessage(activity, body, chatMessage);
                        ChatMessageDao.getInstance().saveRoamingChatMessage(activity.myUserId, activity.chatUser.getUserId(), chatMessage);
                    }
                }
                // A full page means more may exist. With HISTORY_PAGE of 20, receiving 20 records
                // sets hasMore true and receiving 15 sets it false.
                activity.hasMore = !(chatRecords.size() != MucChatActivity.HISTORY_PAGE);
            } else {
                // An empty page means there is no more history, so pull-to-refresh is disabled.
                activity.hasMore = false;
                activity.refreshLayout.setEnableRefresh(false);
            }

            // 发送完history请求，保存timeEnd
            if (task != null) {
                // With a task present, hasMore is set true regardless of the page-size result
                // above.
                activity.hasMore = true;
                // A full page moves the task's end time to currentTimeTask; a shorter or missing
                // page deletes the task.
                if (chatRecords != null && chatRecords.size() == MucChatActivity.HISTORY_PAGE) {
                    MsgRoamTaskDao.getInstance().updateMsgRoamTaskEndTime(activity.myUserId, task.getUserId(), task.getTaskId(), currentTimeTask);
                } else {
                    MsgRoamTaskDao.getInstance().deleteMsgRoamTask(activity.myUserId, task.getUserId(), task.getTaskId());
                }
            }


            // The cursor is the double send time of the oldest message on screen (index 0), or now
            // if the list is empty. The database query reads older rows from there, bounded by
            // timeLimit.
            if (activity.messages.size() > 0) {
                activity.timeCursor = activity.messages.get(0).getDoubleTimeSend();
            } else {
                activity.timeCursor = TimeUtils.nowDouble();
            }

            List<ChatMessage> messages = null;

            messages = ChatMessageDao.getInstance().getOneGroupChatMessages(activity.myUserId, activity.chatUser.getUserId(),
                    activity.timeCursor, activity.timeLimit);



            // A null result means nothing is prepended; refresh is disabled only if no more
            // history is expected.
            if (messages == null) {
                if (!activity.hasMore) {
                    if (activity.refreshLayout != null)
                        activity.refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
                }
            } else {
                List<ChatMessage> m = new ArrayList<>();
                m.clear();
                for (int i = 0; i < messages.size(); i++) {
                    ChatMessage message = messages.get(i);
                    // packetIdMap deduplicates: a message already shown is skipped, and each new
                    // one is recorded under the chat user's id.
                    if (activity.packetIdMap.get(message.getPacketId()) == null) {
                        activity.packetIdMap.put(message.getPacketId(), activity.chatUser.getUserId());
                        // Inserting at index 0 reverses the query order, so rows A, B, C become C,
                        // B, A before they are prepended.
                        m.add(0, message);
                    }
                }
                activity.messages.addAll(0, m);
                // Notifies exactly the range that addAll(0, m) inserted at the top.
                activity.adapter.notifyItemRangeInserted(0, m.size());
                if (!activity.hasMore) {
                    activity.refreshLayout.setEnableRefresh(false);
                }

            }


        } else {
            // A non-success code or null data shows a generic error; the refresh is still ended
            // below.
            ToastUtils.showGenericError(activity);
        }
        if (activity.refreshLayout != null) {
            activity.refreshLayout.finishRefresh();
        }
    }
}
