/*
 * Applies a sorted friend list to the share screen. It updates the side bar's map of present
 * initials, stores the list on both the screen and its adapter, redraws the rows and ends the
 * pull-to-refresh state.
 */
package app.chat.share;

import java.util.List;
import java.util.Map;

import app.chat.ui.adapter.FriendListAdapter;
import app.util.AsyncRunner;
import org.prirenia.iimm.chat.ui.systemshare.ShareNewFriend;

/**
 * 加载好友信息
 */

public final class ShareFriendsLoadedCallback implements AsyncRunner.ResultCallback {
    public final ShareNewFriend screen;
    public final Map existMap;
    public final List friends;

    public ShareFriendsLoadedCallback(ShareNewFriend screen, Map existMap, List friends) {
        this.screen = screen;
        this.existMap = existMap;
        this.friends = friends;
    }

    @Override
    public final void apply(Object base) {
        screen.sideBar.setExistMap(existMap);
        screen.friends = friends;
        FriendListAdapter adapter = screen.friendAdapter;
        // The screen and its adapter now hold the same list reference, so row positions match the
        // screen's list.
        adapter.friends = friends;
        adapter.notifyDataSetChanged();
        screen.friendList.onRefreshComplete();
    }
}
