/*
 * Reloads notices on pull: each refresh gesture calls loadNotices on the NoticeListActivity given
 * at construction.
 */
package app.chat.room.listeners;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.prirenia.iimm.chat.ui.message.multi.NoticeListActivity;

public final class NoticeListRefreshListener implements PullToRefreshBase.OnRefreshListener {
    public final NoticeListActivity activity;

    @Override
    public final void onRefresh(PullToRefreshBase refreshView) {
        activity.loadNotices();
    }

    public NoticeListRefreshListener(NoticeListActivity activity) {
        this.activity = activity;
    }
}
