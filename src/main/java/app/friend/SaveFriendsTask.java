/*
 * Callable that works from a friend DAO, an owner id and a list of followed users. It first has
 * the DAO check the owner's system friend and reads the stored friend version. Then, for each
 * non-null user, it looks up the first Friend row whose ownerId and userId match. After the loop
 * it notifies the listener, if there is one, and returns Void.class.
 */
package app.friend;

import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import app.prefs.TableVersionPrefs;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.AttentionUser;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.db.dao.SaveProgressListener;

public final class SaveFriendsTask implements Callable {

    public final FriendDao friendDao;
    public final String ownerId;
    public final List<AttentionUser> friends;
    public final SaveProgressListener listener;

    public SaveFriendsTask(FriendDao friendDao, String ownerId, List<AttentionUser> friends, SaveProgressListener listener) {
        this.friendDao = friendDao;
        this.ownerId = ownerId;
        this.friends = friends;
        this.listener = listener;
    }

    @Override
    public final Object call() {

        friendDao.checkSystemFriend(ownerId);
        TableVersionPrefs.getInstance(MyApplication.instance).getFriendVersion(ownerId);

        // A null or empty list skips the lookups but still reaches the listener.
        if (friends != null && friends.size() > 0) {

            for (int i = 0; i < friends.size(); i++) {
                AttentionUser chatFriend = friends.get(i);
                if (null != chatFriend) {
                    String userId = chatFriend.getToUserId();

                    QueryBuilder<Friend, Integer> queryBuilder = friendDao.friendDao.queryBuilder();
                    try {
                        // Both conditions must hold, so a row with the same userId under another
                        // owner is not matched.
                        queryBuilder.where().eq("ownerId", ownerId).and().eq("userId", userId);
                        Friend friend = friendDao.friendDao.queryForFirst(queryBuilder.prepare());

                    } catch (SQLException e) {
                        // A failed query is printed, and the loop goes on with the next user.
                        e.printStackTrace();
                    }
                }
            }

        }
        // Reached after the loop whether or not any query threw SQLException.
        if (listener != null) {
            listener.onCompleted();
        }
        return Void.class;
    }
}
