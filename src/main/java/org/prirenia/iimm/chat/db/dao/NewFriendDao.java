package org.prirenia.iimm.chat.db.dao;

import static org.prirenia.iimm.chat.db.SQLiteHelper.arg;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.ui.base.AppSession;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.NewFriendMessage;
import org.prirenia.iimm.chat.db.SQLiteHelper;

/**
 * The owner's friend requests and replies (the new-friends list).
 */
public class NewFriendDao {
    public static NewFriendDao instance;

    public final SQLiteHelper helper;
    public final Dao<NewFriendMessage, Integer> newFriendDao;

    public NewFriendDao(SQLiteHelper helper) {
        this.helper = helper;
        try {
            newFriendDao = helper.getDao(NewFriendMessage.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized NewFriendDao getInstance() {
        SQLiteHelper helper = SQLiteHelper.getInstance(MyApplication.instance);
        if (instance == null || instance.helper != helper) {
            instance = new NewFriendDao(helper);
        }
        return instance;
    }

    /** The owner's entry for userId, or null. */
    public NewFriendMessage getNewFriendMsg(String ownerId, String userId) {
        try {
            QueryBuilder<NewFriendMessage, Integer> qb = newFriendDao.queryBuilder();
            qb.where().eq("ownerId", arg(ownerId)).and().eq("userId", arg(userId));
            return newFriendDao.queryForFirst(qb.prepare());
        } catch (SQLException e) {
            Log.e("NewFriendDao", "getNewFriendMsg", e);
            return null;
        }
    }

    /** The owner's entries, the latest first. */
    public List<NewFriendMessage> getAllNewFriendMsg(String ownerId) {
        try {
            QueryBuilder<NewFriendMessage, Integer> qb = newFriendDao.queryBuilder();
            qb.where().eq("ownerId", arg(ownerId));
            qb.orderBy("timeSend", false);
            return new ArrayList<>(qb.query());
        } catch (SQLException e) {
            Log.e("NewFriendDao", "getAllNewFriendMsg", e);
            return new ArrayList<>();
        }
    }

    /** Stores the message as the owner's one entry for its user, replacing the previous one. */
    public void createOrUpdateNewFriend(NewFriendMessage message) {
        NewFriendMessage old = getNewFriendMsg(message.getOwnerId(), message.getUserId());
        if (old != null) {
            message.set_id(old.get_id());
        }
        try {
            newFriendDao.createOrUpdate(message);
        } catch (SQLException e) {
            Log.e("NewFriendDao", "createOrUpdateNewFriend", e);
        }
    }

    /** Sets the state of the logged-in user's entry for userId. */
    public void changeNewFriendState(String userId, int state) {
        setFor(userId, "state", state);
    }

    /** Sets the text of the logged-in user's entry for userId. */
    public void updateNewFriendContent(String userId, String content) {
        setFor(userId, "content", content);
    }

    /**
     * Stores the entry and makes its user the owner's contact with the given status (2 friend),
     * under the entry's name.
     */
    public void ascensionNewFriend(NewFriendMessage message, int status) {
        createOrUpdateNewFriend(message);
        FriendDao dao = FriendDao.getInstance();
        Friend friend = dao.getFriend(message.getOwnerId(), message.getUserId());
        if (friend == null) {
            friend = new Friend();
            friend.setOwnerId(message.getOwnerId());
            friend.setUserId(message.getUserId());
            friend.setRoomFlag(0);
            friend.setTimeCreate(message.getTimeSend());
        }
        friend.setNickName(message.getNickName());
        friend.setStatus(status);
        dao.createOrUpdateFriend(friend);
    }

    /** The logged-in user added userId directly (no verification): an entry and a friend. */
    public void addFriendOperating(String userId, String nickName, String content) {
        ascensionNewFriend(NewFriendMessage.createWillSendMessage(AppSession.getInstance(MyApplication.instance).user, 508, content, userId, nickName), 2);
    }

    public void setFor(String userId, String column, Object value) {
        try {
            UpdateBuilder<NewFriendMessage, Integer> ub = newFriendDao.updateBuilder();
            ub.updateColumnValue(column, arg(value));
            ub.where().eq("ownerId", arg(AppSession.getInstance(MyApplication.instance).getUserId()))
                    .and().eq("userId", arg(userId));
            ub.update();
        } catch (SQLException e) {
            Log.e("NewFriendDao", column, e);
        }
    }

    /** Marks all the owner's entries as seen. */
    public void markNewFriendRead(String ownerId) {
        set(ownerId, "read", true);
    }

    /** Clears the unread counts of all the owner's entries. */
    public void resetAllNewFriendUnRead(String ownerId) {
        set(ownerId, "unRead", 0);
    }

    public void set(String ownerId, String column, Object value) {
        try {
            UpdateBuilder<NewFriendMessage, Integer> ub = newFriendDao.updateBuilder();
            ub.updateColumnValue(column, arg(value));
            ub.where().eq("ownerId", arg(ownerId));
            ub.update();
        } catch (SQLException e) {
            Log.e("NewFriendDao", column, e);
        }
    }
}
