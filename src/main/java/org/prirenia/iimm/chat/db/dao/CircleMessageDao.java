/*
 * Deletes stored circle posts in one of two ways: all posts of one poster kept for an owner, or
 * one post by its message id across every owner. Both deletes go through an ORMLite Dao taken from
 * the current SQLiteHelper. Both log and swallow SQL errors, so callers cannot tell whether any
 * rows were removed.
 */
package org.prirenia.iimm.chat.db.dao;

import static org.prirenia.iimm.chat.db.SQLiteHelper.arg;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.circle.CircleMessage;
import org.prirenia.iimm.chat.db.SQLiteHelper;

/**
 * The moments posts of friends kept for the owner.
 */
public class CircleMessageDao {
    public static CircleMessageDao instance;

    public final SQLiteHelper helper;
    public final Dao<CircleMessage, Integer> circleDao;

    public CircleMessageDao(SQLiteHelper helper) {
        this.helper = helper;
        try {
            circleDao = helper.getDao(CircleMessage.class);
        } catch (SQLException e) {
            // If the Dao cannot be built, getInstance reports it as an IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    public static synchronized CircleMessageDao getInstance() {
        SQLiteHelper helper = SQLiteHelper.getInstance(MyApplication.instance);
        // The cached instance is rebuilt whenever SQLiteHelper.getInstance returns a different
        // helper, so the Dao stays bound to the current one.
        if (instance == null || instance.helper != helper) {
            instance = new CircleMessageDao(helper);
        }
        return instance;
    }

    /** Deletes the owner's kept posts of userId. */
    public void deleteMessage(String ownerId, String userId) {
        try {
            DeleteBuilder<CircleMessage, Integer> db = circleDao.deleteBuilder();
            db.where().eq("ownerId", arg(ownerId)).and().eq("userId", arg(userId));
            db.delete();
        } catch (SQLException e) {
            Log.e("CircleMessageDao", "deleteMessage", e);
        }
    }

    /** Deletes a post wherever it is kept. */
    public void deleteMessage(String messageId) {
        try {
            DeleteBuilder<CircleMessage, Integer> db = circleDao.deleteBuilder();
            db.where().eq("messageId", arg(messageId));
            db.delete();
        } catch (SQLException e) {
            Log.e("CircleMessageDao", "deleteMessage", e);
        }
    }
}
