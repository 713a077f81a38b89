/*
 * On pull-to-refresh, runs LoadGroupFriendsCallback in the background through AsyncRunner, with
 * GroupLoadFailedCallback as its error handler.
 */
package app.chat.callbacks;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.prirenia.iimm.chat.ui.message.SelectNewGroupInstantActivity;
import app.util.AsyncRunner;

public class SelectGroupRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    public final SelectNewGroupInstantActivity activity;

    public SelectGroupRefreshListener(SelectNewGroupInstantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        int defaultValue = SelectNewGroupInstantActivity.DEFAULT_VALUE;
        // Each pull makes a new pair of callbacks, both bound to the same activity.
        AsyncRunner.runInBackgroundWithErrorHandler(
                activity,
                new GroupLoadFailedCallback(activity),
                new LoadGroupFriendsCallback(activity));
    }
}
