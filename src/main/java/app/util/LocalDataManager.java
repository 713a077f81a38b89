package app.util;

import app.prefs.LoginUserPrefs;
import app.ui.base.AppSession;

import org.prirenia.iimm.chat.MyApplication;

/**
 * The locally kept choice of server and what belongs to it.
 */
public class LocalDataManager {

    /** The server id the user entered on the welcome screen, or null. */
    public static String getServerId() {
        return UiUtils.getStringPref(MyApplication.instance, "server_id");
    }

    /** Forgets the saved login, which belongs to the previous server. */
    public static void clear() {
        LoginUserPrefs.getInstance(MyApplication.instance).clear();
    }

    /** Logout: forgets the saved login and the session's user. */
    public static void clearAll() {
        clear();
        AppSession session = AppSession.getSessionOrNull(MyApplication.instance);
        if (session != null) {
            session.user = null;
            session.selfStatus = null;
        }
    }
}
