/*
 * Keeps the likes the owner received as MyZan rows: saveZan adds one, deleteZan removes one,
 * getZanSize counts the owner's rows and queryZan lists them. The table is created, if absent, as
 * the Dao is built. Every SQL error is logged and turned into 0, an empty list or no change.
 */
package org.prirenia.iimm.chat.db.dao;

import static org.prirenia.iimm.chat.db.SQLiteHelper.arg;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.MyZan;
import org.prirenia.iimm.chat.db.SQLiteHelper;

/**
 * The likes the owner received on circle posts (the discover badge and the received-likes list).
 */
public class MyZanDao {
    public static final String TAG = "MyZanDao";
    public static MyZanDao instance;

    public final SQLiteHelper helper;
    public final Dao<MyZan, Integer> zanDao;

    public MyZanDao(SQLiteHelper helper) {
        this.helper = helper;
        try {
            // Creating the table first lets the Dao and the first query work even on a database
            // that lacks it.
            TableUtils.createTableIfNotExists(helper.getConnectionSource(), MyZan.class);
            zanDao = helper.getDao(MyZan.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized MyZanDao getInstance() {
        SQLiteHelper helper = SQLiteHelper.getInstance(MyApplication.instance);
        if (instance == null || instance.helper != helper) {
            instance = new MyZanDao(helper);
        }
        return instance;
    }

    /** How many likes the owner has not cleared yet. */
    public int getZanSize(String ownerId) {
        try {
            QueryBuilder<MyZan, Integer> qb = zanDao.queryBuilder();
            qb.where().eq("ownerId", arg(ownerId));
            // countOf returns a long, which is narrowed to int here; an error counts as 0.
            return (int) qb.countOf();
        } catch (SQLException e) {
            Log.e(TAG, "getZanSize", e);
            return 0;
        }
    }

    /** The owner's likes, oldest first; a new, modifiable list. */
    public List<MyZan> queryZan(String ownerId) {
        try {
            QueryBuilder<MyZan, Integer> qb = zanDao.queryBuilder();
            qb.where().eq("ownerId", arg(ownerId));
            // Rows are sorted by ascending _id; an error gives an empty list, the same as an owner
            // with no likes.
            return new ArrayList<>(qb.orderBy("_id", true).query());
        } catch (SQLException e) {
            Log.e(TAG, "queryZan", e);
            return new ArrayList<>();
        }
    }

    public void saveZan(MyZan zan) {
        try {
            zanDao.create(zan);
        } catch (SQLException e) {
            Log.e(TAG, "saveZan", e);
        }
    }

    public void deleteZan(MyZan zan) {
        try {
            // Deletes by the row id held in zan, so the object must come from the table, for
            // example from queryZan.
            zanDao.delete(zan);
        } catch (SQLException e) {
            Log.e(TAG, "deleteZan", e);
        }
    }
}
