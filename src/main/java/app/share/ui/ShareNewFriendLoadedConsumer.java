/*
 * Main-thread step that installs a freshly loaded and sorted friend list. The side bar gets the
 * letter index, and the activity and its adapter share the same list. The adapter then redraws and
 * the pull-to-refresh spinner is stopped.
 */
package app.share.ui;

import java.util.List;
import java.util.Map;

import app.util.AsyncRunner;

import org.prirenia.iimm.chat.ui.systemshare.ShareNewFriend;

public final class ShareNewFriendLoadedConsumer implements AsyncRunner.ResultCallback {
    public final ShareNewFriend activity;
    public final Map existMap;
    public final List friends;

    @Override
    public final void apply(Object result) {
        activity.sideBar.setExistMap(existMap);
        activity.friends = friends;
        activity.friendAdapter.friends = friends;
        activity.friendAdapter.notifyDataSetChanged();
        activity.friendList.onRefreshComplete();
    }

    public ShareNewFriendLoadedConsumer(ShareNewFriend activity, Map existMap, List friends) {
        this.activity = activity;
        this.existMap = existMap;
        this.friends = friends;
    }
}
