/*
 * Pull-to-refresh handler for the friend list. Each pull runs ShareNewFriendLoader in the
 * background and passes any failure to ShareNewFriendLoadErrorConsumer. A successful load reaches
 * the screen through ShareNewFriendLoadedConsumer.
 */
package app.share.ui;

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
        AsyncRunner.runInBackgroundWithErrorHandler(activity, new ShareNewFriendLoadErrorConsumer(activity), new ShareNewFriendLoader(activity));
    }

}
