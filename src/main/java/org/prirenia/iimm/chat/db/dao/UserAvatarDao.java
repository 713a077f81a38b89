package org.prirenia.iimm.chat.db.dao;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.db.SQLiteHelper;

import app.util.TimeUtils;

/**
 * When each user's avatar last changed; image caches key avatars on it.
 */
public class UserAvatarDao {
    public static UserAvatarDao instance;

    public final SQLiteHelper helper;
    public final Dao<UserAvatar, String> avatarDao;

    public UserAvatarDao(SQLiteHelper helper) {
        this.helper = helper;
        try {
            avatarDao = helper.getDao(UserAvatar.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized UserAvatarDao getInstance() {
        SQLiteHelper helper = SQLiteHelper.getInstance(MyApplication.instance);
        if (instance == null || instance.helper != helper) {
            instance = new UserAvatarDao(helper);
        }
        return instance;
    }

    /** The time the user's avatar last changed, "0" when unknown; never null. */
    public String getUpdateTime(String userId) {
        try {
            UserAvatar avatar = userId == null ? null : avatarDao.queryForId(userId);
            return avatar == null || avatar.time == null ? "0" : avatar.time;
        } catch (SQLException e) {
            Log.e("UserAvatarDao", "getUpdateTime", e);
            return "0";
        }
    }

    /** Records that the user's avatar changed now. */
    public void saveUpdateTime(String userId) {
        UserAvatar avatar = new UserAvatar();
        avatar.userId = userId;
        avatar.time = String.valueOf(TimeUtils.currentTimeSeconds());
        try {
            avatarDao.createOrUpdate(avatar);
        } catch (SQLException e) {
            Log.e("UserAvatarDao", "saveUpdateTime", e);
        }
    }

    /** A row: the user and the time (seconds) the avatar changed. */
    @DatabaseTable(tableName = "user_avatar")
    public static class UserAvatar {
        @DatabaseField(id = true)
        public String userId;
        @DatabaseField
        public String time;
    }
}
