/*
 * On each pull-to-refresh, hands AsyncRunner.runInBackgroundWithErrorHandler the activity plus a
 * new ShareFriendLoadErrorCallback and ShareFriendsLoader, both tied to the same activity.
 */
package app.chat.share;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import app.util.AsyncRunner;

import org.prirenia.iimm.chat.ui.systemshare.ShareNewFriend;

public class ShareNewFriendRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    public final ShareNewFriend activity;

    public ShareNewFriendRefreshListener(ShareNewFriend activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        AsyncRunner.runInBackgroundWithErrorHandler(activity,
                new ShareFriendLoadErrorCallback(activity),
                new ShareFriendsLoader(activity));
    }
}
