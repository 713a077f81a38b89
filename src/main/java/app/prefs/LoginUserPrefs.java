/*
 * Lazily created single store over the "login_user_info" preferences for the login telephone,
 * access token, update flag and salt.
 */
package app.prefs;

import android.content.Context;

import app.util.text.TextHelper;

public class LoginUserPrefs extends PrefsBase {
    public static LoginUserPrefs instance;

    public LoginUserPrefs(Context context) {
        super(context, "login_user_info");
    }

    public static final LoginUserPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (LoginUserPrefs.class) {
                if (instance == null) {
                    instance = new LoginUserPrefs(context);
                }
            }
        }
        return instance;
    }

    public String getTelephone(String uid) {
        // Returns null when no telephone has been stored.
        return prefs.getString("telephone", null);
    }
    public String getAccessToken( String uid) {
        return prefs.getString("access_token", null);
    }
    public void setUpdate( boolean bool) {
        // commit() writes the change to disk before returning.
        prefs.edit().putBoolean("update", bool).commit();
    }
    public void setSalt( String salt) {
        TextHelper.saveStringPreference(prefs, "salt", salt);
    }
    public void clear() {
        // Resets the session: telephone, token and salt are blanked, expires_in is set to 0 and
        // the update flag to true, each in its own write.
        TextHelper.saveStringPreference(prefs, "telephone", "");
        TextHelper.saveStringPreference(prefs, "access_token", "");
        prefs.edit().putLong("expires_in", 0).commit();
        setUpdate(true);
        setSalt("");
    }
}
