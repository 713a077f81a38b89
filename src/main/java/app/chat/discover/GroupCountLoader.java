/*
 * Background step that counts the current user's rooms by loading them all from FriendDao and
 * taking the list size. It hands the count to GroupCountUpdater through the weak target's applyNow
 * for display.
 */
package app.chat.discover;

import app.util.AsyncRunner;

import java.sql.SQLException;
import java.util.Objects;

import org.prirenia.iimm.chat.db.dao.FriendDao;

public final class GroupCountLoader implements AsyncRunner.ResultCallback {
    public final FriendTabFragment fragment;

    public GroupCountLoader(FriendTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void apply(Object result) throws SQLException {
        AsyncRunner.WeakTarget groupsCount = (AsyncRunner.WeakTarget) result;
        Objects.requireNonNull(fragment);
        long count = FriendDao.getInstance().getAllRooms(fragment.coreManager.user.getUserId()).size();
        groupsCount.applyNow(new GroupCountUpdater(fragment, count));
    }
}
