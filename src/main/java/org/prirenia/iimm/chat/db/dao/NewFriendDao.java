package org.prirenia.iimm.chat.db.dao;

import static org.prirenia.iimm.chat.db.SQLiteHelper.arg;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;

import org.prirenia.iimm.chat.MyApplication;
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
