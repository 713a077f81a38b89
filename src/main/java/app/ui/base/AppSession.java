package app.ui.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import app.chat.core.AppConstants;
import app.prefs.LoginUserPrefs;
import app.util.UiUtils;

import org.prirenia.iimm.chat.bean.ConfigBean;
import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.bean.UserStatus;

/**
 * The session of the logged-in user: the user, the access token (selfStatus) and the server
 * config. One per process; the config is kept in preferences so that a restart finds it.
 */
public class AppSession {
    public static AppSession instance;

    public Context context;
    public User user;
    public UserStatus selfStatus;
    public AppConstants config;

    public AppSession(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AppSession getInstance(Context context) {
        if (instance == null) {
            synchronized (AppSession.class) {
                if (instance == null) {
                    instance = new AppSession(context);
                }
            }
        }
        return instance;
    }

    /** The session when one was already made, else null. */
    public static AppSession getSessionOrNull(Context context) {
        return instance;
    }

    public static AppConstants getConfig(Context context) {
        return getInstance(context).getConfig();
    }

    public static User getCurrentUser(Context context) {
        return getInstance(context).user;
    }

    public static void setCurrentUser(User user) {
        instance.user = user;
    }

    /** The token state; restored from the saved login when this process has none yet. */
    public static UserStatus getSelfStatus(Context context) {
        AppSession session = getInstance(context);
        if (session.selfStatus == null) {
            UserStatus status = new UserStatus();
            status.accessToken = LoginUserPrefs.getInstance(context).getAccessToken(null);
            session.selfStatus = status;
        }
        return session.selfStatus;
    }

    public static void setUserStatus(UserStatus status) {
        instance.selfStatus = status;
    }

    /** Remembers when the user was last online, per user. */
    public static void saveOfflineTime(Context context, String userId, long time) {
        prefs(context).edit().putLong("offline_time" + userId, time).apply();
    }

    public static SharedPreferences prefs(Context context) {
        return UiUtils.getConfigPrefs(context);
    }

    /** The config of the current server; null before the first config was fetched. */
    public AppConstants getConfig() {
        if (config == null) {
            String json = prefs(context).getString("config_bean", null);
            if (!TextUtils.isEmpty(json)) {
                config = new AppConstants(JSON.parseObject(json, ConfigBean.class));
            }
        }
        return config;
    }

    public void setConfig(ConfigBean bean) {
        prefs(context).edit().putString("config_bean", JSON.toJSONString(bean)).apply();
        config = new AppConstants(bean);
    }

    public String getUserId() {
        return user == null ? null : user.getUserId();
    }

    public String getPassword() {
        return user == null ? null : user.getPassword();
    }
}
