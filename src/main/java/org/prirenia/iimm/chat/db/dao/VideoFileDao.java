/*
 * Reads the VideoFile rows of one owner from the video table through ORMLite; the getInstance
 * pattern follows the other DAOs, and a SQL error is logged and gives an empty list.
 */
package org.prirenia.iimm.chat.db.dao;

import static org.prirenia.iimm.chat.db.SQLiteHelper.arg;

import android.util.Log;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.VideoFile;
import org.prirenia.iimm.chat.db.SQLiteHelper;

/** The videos a user keeps in the app (table tb_video_file), which the local video list shows. */
public class VideoFileDao {
    public static VideoFileDao instance;

    public final SQLiteHelper helper;
    /**
     * The rows have an Integer id.
     */
    public final Dao<VideoFile, Integer> videoDao;

    public VideoFileDao(SQLiteHelper helper) {
        this.helper = helper;
        try {
            videoDao = helper.getDao(VideoFile.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized VideoFileDao getInstance() {
        SQLiteHelper helper = SQLiteHelper.getInstance(MyApplication.instance);
        // A new SQLiteHelper replaces the cached DAO.
        if (instance == null || instance.helper != helper) {
            instance = new VideoFileDao(helper);
        }
        return instance;
    }

    public List<VideoFile> getVideoFiles(String userId) {
        try {
            // The userId argument is matched against the ownerId column; rows come back unordered.
            return videoDao.queryBuilder().where().eq("ownerId", arg(userId)).query();
        } catch (SQLException e) {
            Log.e("VideoFileDao", "getVideoFiles", e);
            return new ArrayList<>();
        }
    }
}
