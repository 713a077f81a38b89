/*
 * Background step for the search screen, run after the attention users are saved. It reads the
 * current user's friends from the database, sorts them by the initial of their shown name, then
 * closes the loading dialog through HideLoadingHandler.
 */
package app.circle.business;

import java.util.HashMap;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;
import app.util.TimeUtils;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.circle.BusinessCircleSearchActivity;

public final class LoadFriendsHandler implements AsyncRunner.ResultCallback {
    public final BusinessCircleSearchActivity activity;

    public LoadFriendsHandler(BusinessCircleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void apply(Object target) {
        // This is the work passed to runInBackgroundWithErrorHandler in AttentionUserCallback, so
        // an exception here goes to SearchLoadErrorHandler.
        ChatUtils.sortByInitial(FriendDao.getInstance()
                        .getAllFriends(this.activity.currentUserId), new HashMap<>(),
                Friend::getShowName);
        // target must be an AsyncRunner.WeakTarget. The dialog is dismissed through it rather than
        // called directly.
        TimeUtils.mark();
        ((AsyncRunner.WeakTarget) target).applyNow(HideLoadingHandler.INSTANCE);
    }
}
