/*
 * Background step of the friend-list refresh. It reads all friends of the current user from
 * FriendDao, then sorts them by the initial of their display name while filling a letter index. It
 * then schedules ShareNewFriendLoadedConsumer through the given WeakTarget, so the UI update
 * happens in a separate step.
 */
package app.share.ui;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.systemshare.ShareNewFriend;

public final class ShareNewFriendLoader implements AsyncRunner.ResultCallback {
    public final ShareNewFriend activity;

    @Override
    public final void apply(Object result) {
        // The argument is the WeakTarget used to deliver the result later.
        AsyncRunner.WeakTarget target = (AsyncRunner.WeakTarget) result;
        long startNanoTime = System.currentTimeMillis();
        FriendDao friendDao = FriendDao.getInstance();
        List friendList = friendDao.getAllFriends(activity.currentUserId);
        HashMap indexer = new HashMap();
        // indexer is filled during sorting and later given to the side bar as its exist map.
        List sortedList = ChatUtils.sortByInitial(friendList, indexer, Friend::getShowName);
        // Keep the loading indicator visible for at least 200 ms
        long cost = TextHelper.remainingMillis(startNanoTime, 200L);
        // A negative remainder is clamped to 0, so the consumer is applied with no added delay.
        if (cost < 0L) {
            cost = 0L;
        }
        ShareNewFriendLoadedConsumer consumer = new ShareNewFriendLoadedConsumer(activity, indexer, sortedList);
        target.applyDelayed(consumer, cost);
    }

    public ShareNewFriendLoader(ShareNewFriend activity) {
        this.activity = activity;
    }
}
