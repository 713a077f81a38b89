/*
 * Pull-to-refresh handler for the group list. Each pull runs ShareNewGroupLoader in the background
 * and passes any failure to ShareNewGroupLoadErrorConsumer. A successful load reaches the screen
 * through ShareNewGroupLoadedConsumer.
 */
package app.share.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import app.util.AsyncRunner;

import org.prirenia.iimm.chat.ui.systemshare.ShareNewGroup;

public class ShareNewGroupRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    public final ShareNewGroup activity;

    public ShareNewGroupRefreshListener(ShareNewGroup activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        AsyncRunner.runInBackgroundWithErrorHandler(activity, new ShareNewGroupLoadErrorConsumer(activity), new ShareNewGroupLoader(activity));
    }

}
