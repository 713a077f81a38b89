/*
 * Loads every friend of the activity's user from FriendDao and groups them by the initial of their
 * display name with ChatUtils.sortByInitial. It then hands the friend list, the sorted result and
 * the shared map to a PrivacyWhitelistUpdateApplier through the weak target's applyNow.
 */
package app.chat.ui.listeners;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.me.PrivacyWhitelistActivity;

public final class PrivacyWhitelistLoader implements AsyncRunner.ResultCallback {
    public final PrivacyWhitelistActivity activity;

    public PrivacyWhitelistLoader(PrivacyWhitelistActivity privacyWhitelistActivity) {
        this.activity = privacyWhitelistActivity;
    }

    @Override
    public final void apply(Object value) throws SQLException {
        // The argument must be an AsyncRunner.WeakTarget; any other type fails the cast.
        AsyncRunner.WeakTarget weakTarget = (AsyncRunner.WeakTarget) value;
        Objects.requireNonNull(this.activity);
        List<Friend> friendsGroupChat = FriendDao.getInstance().getAllFriends(this.activity.userId);
        // The same existMap instance goes both to sortByInitial and to the applier, so anything
        // the sort records in it reaches the applier.
        HashMap existMap = new HashMap();
        weakTarget.applyNow(new PrivacyWhitelistUpdateApplier(this.activity, existMap, friendsGroupChat, ChatUtils.sortByInitial(friendsGroupChat, existMap, Friend::getShowName)));
    }
}
