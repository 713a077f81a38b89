/*
 * Runs after LoadGroupFriendsCallback's delay. It gives the side bar the existMap, points both
 * activity.friends and the adapter's friends at the same sorted list, and redraws. Finally it ends
 * the pull-to-refresh.
 */
package app.chat.callbacks;

import java.util.List;
import java.util.Map;

import org.prirenia.iimm.chat.ui.message.SelectNewGroupInstantActivity;

import app.chat.ui.adapter.SelectableFriendAdapter;
import app.util.AsyncRunner;

public final class UpdateGroupListCallback implements AsyncRunner.ResultCallback {
    public final SelectNewGroupInstantActivity activity;
    public final Map map;
    public final List list;

    public UpdateGroupListCallback(SelectNewGroupInstantActivity activity, Map map, List list) {
        this.activity = activity;
        this.map = map;
        this.list = list;
    }

    @Override
    public final void apply(Object owner) {
        activity.sideBar.setExistMap(map);
        activity.friends = list;
        SelectableFriendAdapter adapter = activity.adapter;
        adapter.friends = list;
        adapter.notifyDataSetChanged();
        activity.refreshListView.onRefreshComplete();
    }
}
