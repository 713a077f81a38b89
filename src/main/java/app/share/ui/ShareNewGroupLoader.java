/*
 * Background step of the group-list refresh. It reads all rooms of the current user from
 * FriendDao, then sorts them by the initial of their display name while filling a letter index. It
 * then schedules ShareNewGroupLoadedConsumer through the given WeakTarget, so the UI update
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
import org.prirenia.iimm.chat.ui.systemshare.ShareNewGroup;

public final class ShareNewGroupLoader implements AsyncRunner.ResultCallback {
    public final ShareNewGroup activity;

    @Override
    public final void apply(Object result) {
        // The argument is the WeakTarget used to deliver the result later.
        AsyncRunner.WeakTarget target = (AsyncRunner.WeakTarget) result;

        long startNanoTime = System.currentTimeMillis();
        FriendDao friendDao = FriendDao.getInstance();

        List groups = friendDao.getAllRooms(activity.currentUserId);
        Map indexer = new HashMap();
        // indexer is filled during sorting and later given to the side bar as its exist map.
        List sortedList = ChatUtils.sortByInitial(groups, indexer, Friend::getShowName);
        // Keep the loading indicator visible for at least 200 ms
        long cost = TextHelper.remainingMillis(startNanoTime, 200L);
        // A negative remainder is clamped to 0, so the consumer is applied with no added delay.
        if (cost < 0L) {
            cost = 0L;
        }
        ShareNewGroupLoadedConsumer consumer = new ShareNewGroupLoadedConsumer(activity, indexer, sortedList);
        target.applyDelayed(consumer, cost);
    }

    public ShareNewGroupLoader(ShareNewGroup activity) {
        this.activity = activity;
    }
}
