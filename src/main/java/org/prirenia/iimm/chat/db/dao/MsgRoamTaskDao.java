/*
 * Changes and removes stored message-roaming tasks, each addressed by owner, userId and taskId
 * together. Both methods act on every row that matches all three. They do nothing when no row
 * matches and log SQL errors rather than rethrow them.
 */
package org.prirenia.iimm.chat.db.dao;

import static org.prirenia.iimm.chat.db.SQLiteHelper.arg;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.MsgRoamTask;
import org.prirenia.iimm.chat.db.SQLiteHelper;

/**
 * The rooms' history stretches still to fetch (MsgRoamTask), per owner.
 */
public class MsgRoamTaskDao {
    public static MsgRoamTaskDao instance;

    public final SQLiteHelper helper;
    /**
     * The Dao keys rows by a Long id, while these methods address tasks by the taskId column
     * instead.
     */
    public final Dao<MsgRoamTask, Long> taskDao;

    public MsgRoamTaskDao(SQLiteHelper helper) {
        this.helper = helper;
        try {
            taskDao = helper.getDao(MsgRoamTask.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized MsgRoamTaskDao getInstance() {
        SQLiteHelper helper = SQLiteHelper.getInstance(MyApplication.instance);
        // The instance follows the current helper: a different helper object yields a new Dao.
        if (instance == null || instance.helper != helper) {
            instance = new MsgRoamTaskDao(helper);
        }
        return instance;
    }

    public void updateMsgRoamTaskEndTime(String ownerId, String userId, long taskId, long endTime) {
        try {
            UpdateBuilder<MsgRoamTask, Long> ub = taskDao.updateBuilder();
            // Only endTime changes; every other column of the matching rows keeps its value.
            ub.updateColumnValue("endTime", endTime);
            ub.where().eq("ownerId", arg(ownerId)).and().eq("userId", arg(userId)).and().eq("taskId", arg(taskId));
            ub.update();
        } catch (SQLException e) {
            Log.e("MsgRoamTaskDao", "updateMsgRoamTaskEndTime", e);
        }
    }

    public void deleteMsgRoamTask(String ownerId, String userId, long taskId) {
        try {
            DeleteBuilder<MsgRoamTask, Long> db = taskDao.deleteBuilder();
            db.where().eq("ownerId", arg(ownerId)).and().eq("userId", arg(userId)).and().eq("taskId", arg(taskId));
            // A repeat call with the same three ids matches no row, so it deletes nothing and
            // raises no error.
            db.delete();
        } catch (SQLException e) {
            Log.e("MsgRoamTaskDao", "deleteMsgRoamTask", e);
        }
    }
}
