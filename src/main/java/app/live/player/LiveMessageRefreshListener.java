/*
 * Pull-to-refresh handler that pages older chat messages into the live playing screen: it reads
 * one page before the front message, marks stale unsent ones as failed, prepends them, and posts a
 * LivePlayingRefreshRunnable to end the refresh and redraw.
 */
package app.live.player;

import androidx.annotation.NonNull;

import java.util.List;

import app.util.TimeUtils;
import app.xmpp.MessageSender;

import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.ui.live.LivePlayingActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 消息刷新监听器
 */
public class LiveMessageRefreshListener implements OnRefreshListener {
    public final LivePlayingActivity activity;

    public LiveMessageRefreshListener(LivePlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        List<ChatMessage> list;
        if (activity.chatMessages.size() > 0) {
            // Earlier pages are inserted at the front, so the first entry's id is the paging
            // cursor; an empty list starts from 0.
            activity.minMessageId = activity.chatMessages.get(0).get_id();
        } else {
            activity.minMessageId = 0;
        }
        list = ChatMessageDao.getInstance().getSingleChatMessages(activity.loginUserId, activity.chatId, activity.minMessageId, activity.pageSize);

        // 显示消息
        if (list != null && list.size() > 0) {
            long now = TimeUtils.currentTime();
            for (int i = 0; i < list.size(); i++) {
                ChatMessage chatMessage = list.get(i);
                // 发出去的消息，超过20秒对方也没收到的，则标记为发送失败。
                if (chatMessage.isMySend() && chatMessage.getMessageState() == 0) {// sending
                    // For example, a message still in state 0 whose send time is 25 behind now is
                    // marked failed in the database and in memory; a gap of exactly 20 stays as
                    // sending.
                    if (now - chatMessage.getTimeSend() > 20) {
                        ChatMessageDao.getInstance().updateMessageState(activity.loginUserId, activity.chatId, chatMessage.getPacketId(), MessageSender.STATE_FAILED);
                        chatMessage.setMessageState(MessageSender.STATE_FAILED);
                    }
                }
                // Each message goes to index 0 in turn, so the last one in the returned page ends
                // up at the top.
                activity.chatMessages.add(0, chatMessage);
            }
        } else {
            // A null or empty page means nothing older exists; the posted runnable then clears
            // chatContentView.needRefresh.
            activity.hasMore = false;
        }
        activity.handler.postDelayed(new LivePlayingRefreshRunnable(activity, false), 0);
    }
}
