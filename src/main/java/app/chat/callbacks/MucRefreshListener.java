/*
 * Pull-to-refresh hook for the group chat. Each refresh gesture asks the activity to load older
 * history, passing false to loadHistory.
 */
package app.chat.callbacks;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.prirenia.iimm.chat.ui.message.MucChatActivity;

public class MucRefreshListener implements OnRefreshListener {
    public final MucChatActivity activity;

    public MucRefreshListener(MucChatActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        activity.loadHistory(false);
    }
}
