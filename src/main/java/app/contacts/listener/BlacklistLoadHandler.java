/*
 * Background step of the blacklist load. It reads every blacklisted friend of the logged-in user
 * from FriendDao and sorts them by initial. The result goes to BlacklistUpdater through the
 * WeakTarget, which applies it to the screen.
 */
package app.contacts.listener;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

import java.util.HashMap;
import java.util.List;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.contacts.BlackActivity;

public final class BlacklistLoadHandler implements AsyncRunner.ResultCallback {
    public final BlackActivity activity;

    public BlacklistLoadHandler(BlackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void apply(Object wrapper) {
        AsyncRunner.WeakTarget target = (AsyncRunner.WeakTarget) wrapper;
        List allBlacklists = FriendDao.getInstance().getAllBlacklists(activity.loginUserId);
        HashMap map = new HashMap<>();
        // sortByInitial fills map with the initials present and returns the sorted list; both the
        // sorted list and the unsorted one are passed on.
        List list = ChatUtils.sortByInitial(allBlacklists, map, Friend::getShowName);
        // The wrapper must be an AsyncRunner.WeakTarget, or the cast above fails.
        target.applyNow(new BlacklistUpdater(activity, map, list, allBlacklists));
    }
}
