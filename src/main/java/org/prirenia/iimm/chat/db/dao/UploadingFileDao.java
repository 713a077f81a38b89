/*
 * Keeps one UploadingFile row per started upload, found by userId and msgId. A row is created when
 * an upload is recorded, read back as the user's full list and deleted by user and message; every
 * SQLException is logged rather than thrown.
 */
package org.prirenia.iimm.chat.db.dao;

import static org.prirenia.iimm.chat.db.SQLiteHelper.arg;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.UploadingFile;
import org.prirenia.iimm.chat.db.SQLiteHelper;

/**
 * The messages whose files are on their way to the server, per user: an upload that the app's end
 * cut off leaves its record, and its message counts as failed.
 */
public class UploadingFileDao {
    public static UploadingFileDao instance;

    public final SQLiteHelper helper;
    /**
     * The rows have a Long id.
     */
    public final Dao<UploadingFile, Long> fileDao;

    public UploadingFileDao(SQLiteHelper helper) {
        this.helper = helper;
        try {
            fileDao = helper.getDao(UploadingFile.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized UploadingFileDao getInstance() {
        SQLiteHelper helper = SQLiteHelper.getInstance(MyApplication.instance);
        // A new SQLiteHelper replaces the cached DAO, so it follows the current helper.
        if (instance == null || instance.helper != helper) {
            instance = new UploadingFileDao(helper);
        }
        return instance;
    }

    public void createUploadingFile(UploadingFile file) {
        try {
            // Inserts without looking for an existing row of the same message first.
            fileDao.create(file);
        } catch (SQLException e) {
            Log.e("UploadingFileDao", "create", e);
        }
    }

    public List<UploadingFile> getAllUploadingFiles(String userId) {
        try {
            // The ORMLite result is returned unordered; a failed query gives an empty list.
            return fileDao.queryBuilder().where().eq("userId", arg(userId)).query();
        } catch (SQLException e) {
            Log.e("UploadingFileDao", "getAll", e);
            return new ArrayList<>();
        }
    }

    public void deleteUploadingFile(String userId, String msgId) {
        try {
            DeleteBuilder<UploadingFile, Long> db = fileDao.deleteBuilder();
            // Deletes only the rows where both the user and the message id match.
            db.where().eq("userId", arg(userId)).and().eq("msgId", arg(msgId));
            db.delete();
        } catch (SQLException e) {
            Log.e("UploadingFileDao", "delete", e);
        }
    }
}
