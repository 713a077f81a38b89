/*
 * Handles a pull-to-refresh on ChatActivity by calling activity.setRefreshing(false) and nothing
 * else, so no messages are fetched on this path.
 */
package app.chat.callbacks;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.prirenia.iimm.chat.ui.message.ChatActivity;

public class ChatRefreshListener implements OnRefreshListener {
    public final ChatActivity activity;

    public ChatRefreshListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        activity.setRefreshing(false);
    }
}
