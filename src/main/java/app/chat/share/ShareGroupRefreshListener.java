/*
 * Pull-to-refresh handler for the group screen. Each pull reloads the rooms in the background with
 * ShareRoomsLoader, and any failure goes to ShareNewGroupLoadErrorCallback.
 */
package app.chat.share;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import app.util.AsyncRunner;
import org.prirenia.iimm.chat.ui.systemshare.ShareNewGroup;

/**
 * 下拉刷新
 */

public class ShareGroupRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    public final ShareNewGroup group;

    public ShareGroupRefreshListener(ShareNewGroup group) {
        this.group = group;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The loader itself delivers the sorted result and ends the refresh state.
        AsyncRunner.runInBackgroundWithErrorHandler(group, new ShareNewGroupLoadErrorCallback(group), new ShareRoomsLoader(group));
    }
}
