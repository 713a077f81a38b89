/*
 * Ends a refresh on the live playing screen: passes its flag to finishRefresh, redraws the chat
 * list, and once no older messages remain turns off needRefresh, which nothing here turns back on.
 */
package app.live.player;

import org.prirenia.iimm.chat.ui.live.LivePlayingActivity;

public class LivePlayingRefreshRunnable implements Runnable {
    public final LivePlayingActivity activity;
    public final boolean showLoading;

    public LivePlayingRefreshRunnable(LivePlayingActivity activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
    }

    @Override
    public void run() {
        this.activity.refreshLayout.finishRefresh(this.showLoading);
        this.activity.chatContentView.notifyDataChanged();
        if (!this.activity.hasMore) {
            this.activity.chatContentView.needRefresh = false;
        }
    }
}
