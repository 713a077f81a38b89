/*
 * Stores User rows keyed by the userId string, and every write ends in save, which runs
 * createOrUpdate on the whole row. The single-field setters load the stored row through
 * getUserByUserId, change it with a UserChange lambda and save it back, so they do nothing for a
 * user never stored. updateByUser fills the fields the server leaves empty from the stored row
 * before saving.
 */
package org.prirenia.iimm.chat.db.dao;

import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.db.SQLiteHelper;

/**
 * The users who logged in on this device, with their password (md5) and profile.
 */
public class UserDao {
    public static UserDao instance;

    public final SQLiteHelper helper;
    /**
     * The id column of User is the userId string, so queryForId and createOrUpdate both work by
     * it.
     */
    public final Dao<User, String> userDao;

    public UserDao(SQLiteHelper helper) {
        this.helper = helper;
        try {
            userDao = helper.getDao(User.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized UserDao getInstance() {
        SQLiteHelper helper = SQLiteHelper.getInstance(MyApplication.instance);
        if (instance == null || instance.helper != helper) {
            instance = new UserDao(helper);
        }
        return instance;
    }

    public User getUserByUserId(String userId) {
        // A null or empty id returns null without touching the database.
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        try {
            return userDao.queryForId(userId);
        } catch (SQLException e) {
            Log.e("UserDao", "getUserByUserId", e);
            return null;
        }
    }

    /** Stores the user that just logged in, password included. */
    public boolean saveUserLogin(User user) {
        return save(user);
    }

    /**
     * Stores the profile the server sent. What the server does not send about the logged-in user
     * (password, phone, last offline time) is kept from the stored row.
     */
    public boolean updateByUser(User user) {
        if (user == null || TextUtils.isEmpty(user.getUserId())) {
            return false;
        }
        // The merge reads the stored row first; for a user with no row the profile is saved as it
        // came.
        User stored = getUserByUserId(user.getUserId());
        if (stored != null) {
            // Example: the server sends an empty password, an empty phone and offlineTime 0, and
            // the stored row has all three; the saved row keeps the stored password, phone and
            // offline time.
            if (TextUtils.isEmpty(user.getPassword())) {
                user.setPassword(stored.getPassword());
            }
            if (TextUtils.isEmpty(user.getPhone())) {
                user.setPhone(stored.getPhone());
            }
            // An offline time of 0 is taken as not sent.
            if (user.getOfflineTime() == 0) {
                user.setOfflineTime(stored.getOfflineTime());
            }
        }
        return save(user);
    }

    public void updateUnLineTime(String userId, long time) {
        update(userId, user -> user.setOfflineTime(time));
    }

    public void updateNickName(String userId, String nickName) {
        update(userId, user -> user.setNickName(nickName));
    }

    public void updateAccount(String userId, String account) {
        update(userId, user -> user.setAccount(account));
    }

    public void updateSex(String userId, String sex) {
        // Integer.parseInt runs only when the row exists; a non-numeric sex then throws
        // NumberFormatException out of update, uncaught.
        update(userId, user -> user.setSex(Integer.parseInt(sex)));
    }

    public void updateBirthday(String userId, String birthday) {
        // Long.parseLong likewise throws out of update for a non-numeric birthday.
        update(userId, user -> user.setBirthday(Long.parseLong(birthday)));
    }

    public void updateCountryId(String userId, int countryId) {
        update(userId, user -> user.setCountryId(countryId));
    }

    public void updateProvinceId(String userId, int provinceId) {
        update(userId, user -> user.setProvinceId(provinceId));
    }

    public void updateCityId(String userId, int cityId) {
        update(userId, user -> user.setCityId(cityId));
    }

    public void updateAreaId(String userId, int areaId) {
        update(userId, user -> user.setAreaId(areaId));
    }

    public void updateMsgBackGroundUrl(String userId, String url) {
        update(userId, user -> user.setMsgBackGroundUrl(url));
    }

    /**
     * The one change that update applies to a loaded user before saving it.
     */
    public interface UserChange {
        void apply(User user);
    }

    /** Changes the stored user, when there is one. */
    public void update(String userId, UserChange change) {
        // With no stored row the change never runs and no row is created.
        User user = getUserByUserId(userId);
        if (user != null) {
            change.apply(user);
            // The result of save is dropped here, so a failed write is seen only in the log.
            save(user);
        }
    }

    public boolean save(User user) {
        // A null user or one without an id is refused, giving false.
        if (user == null || TextUtils.isEmpty(user.getUserId())) {
            return false;
        }
        try {
            // createOrUpdate inserts a new row or replaces all columns of the stored one with this
            // object's values.
            userDao.createOrUpdate(user);
            return true;
        } catch (SQLException e) {
            Log.e("UserDao", "save", e);
            return false;
        }
    }
}
