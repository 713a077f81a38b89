/*
 * Background loader for the friend share screen. It reads all friends of the current user and
 * sorts them by initial, filling a map of the initials present. It then hands both to
 * ShareFriendsLoadedCallback through the runner's weak target, no sooner than 200 ms after loading
 * began.
 */
package app.chat.share;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.systemshare.ShareNewFriend;

/**
 * 加载好友信息
 */

public final class ShareFriendsLoader implements AsyncRunner.ResultCallback {
    public final ShareNewFriend screen;

    public ShareFriendsLoader(ShareNewFriend screen) {
        this.screen = screen;
    }

    @Override
    public final void apply(Object _base) {
        // The runner passes its weak target, which is used to deliver the result later.
        AsyncRunner.WeakTarget target = (AsyncRunner.WeakTarget) _base;
        long start = System.currentTimeMillis();
        List friends = FriendDao.getInstance().getAllFriends(screen.currentUserId);
        Map exists = new HashMap<>();
        List sorted = ChatUtils.sortByInitial(friends, exists, Friend::getShowName);
        // Deliver the result no earlier than 200 ms after loading started
        long timeLeft = 200L - (System.currentTimeMillis() - start);
        // Example: a 50 ms load waits 150 ms more, while a 300 ms load gives -100, which is
        // clamped to 0 so delivery is immediate.
        target.applyDelayed(new ShareFriendsLoadedCallback(screen, exists, sorted), timeLeft < 0L ? 0L : timeLeft);
    }
}
