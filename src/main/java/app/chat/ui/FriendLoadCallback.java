/*
 * Background step of ContactSelectPopup: it loads the current user's friends from FriendDao into
 * allFriends, appends the user as a Friend, copies every entry into displayedFriends and posts
 * FriendListRefresher to the main thread to show them.
 */
package app.chat.ui;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.db.dao.FriendDao;

import app.ui.base.AppSession;
import app.util.AsyncRunner;

public final class FriendLoadCallback implements AsyncRunner.ResultCallback {
    public final ContactSelectPopup target;

    public FriendLoadCallback(ContactSelectPopup target) {
        this.target = target;
    }

    @Override
    public final void apply(Object value) {
        AsyncRunner.WeakTarget weakTarget = (AsyncRunner.WeakTarget) value;

        User user = AppSession.getCurrentUser(target.context);
        target.allFriends = FriendDao.getInstance().getAllFriends(user.getUserId());
        Friend self = new Friend();
        self.setUserId(user.getUserId());
        self.setNickName(user.getNickName());
        target.allFriends.add(self);
        // addAll appends without clearing, so a second run adds each entry again.
        target.displayedFriends.addAll(target.allFriends);
        AsyncRunner.runOnMainThread(target, new FriendListRefresher(target));
    }
}
