/*
 * Background step for the select-friend screen. It reads all of the current user's friends from
 * the database, sorts them by the initial of their shown name, and hands the list to
 * FriendListApplier through the target's applyNow.
 */
package app.circle.business;

import java.util.HashMap;
import java.util.List;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;
import app.util.TimeUtils;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.circle.SelectFriendActivity;

public final class FriendListLoader implements AsyncRunner.ResultCallback {
    public final SelectFriendActivity activity;

    public FriendListLoader(SelectFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void apply(Object target) {
        List list = ChatUtils.sortByInitial(FriendDao.getInstance()
                        .getAllFriends(this.activity.currentUserId), new HashMap<>(),
                Friend::getShowName);
        // The target must be an AsyncRunner.WeakTarget; anything else throws a ClassCastException.
        TimeUtils.mark();
        ((AsyncRunner.WeakTarget) target)
                .applyNow(new FriendListApplier(this.activity, list));
    }
}
