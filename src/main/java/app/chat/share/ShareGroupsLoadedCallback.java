/*
 * Applies a sorted room list to the group share screen. It sets the side bar's map of present
 * initials, stores the list on both the screen and its adapter, redraws the rows and ends the
 * pull-to-refresh state.
 */
package app.chat.share;

import java.util.List;
import java.util.Map;

import app.chat.ui.adapter.FriendListAdapter;
import app.util.AsyncRunner;
import org.prirenia.iimm.chat.ui.systemshare.ShareNewGroup;

/**
 * 更新房间
 */

public final class ShareGroupsLoadedCallback implements AsyncRunner.ResultCallback {
    public final ShareNewGroup group;
    public final Map existMap;
    public final List groups;

    public ShareGroupsLoadedCallback(ShareNewGroup group, Map existMap, List groups) {
        this.group = group;
        this.existMap = existMap;
        this.groups = groups;
    }

    @Override
    public final void apply(Object base) {
        group.sideBar.setExistMap(existMap);
        group.friends = groups;
        FriendListAdapter adapter = group.adapter;
        // Screen and adapter share one list reference, so item ids used by the click listener
        // index the same order.
        adapter.friends = groups;
        adapter.notifyDataSetChanged();
        group.listView.onRefreshComplete();
    }
}
