/*
 * Lazily created single store over the "table_version" preferences that keeps one friend version
 * number per uid, built with the Context of the first getInstance call.
 */
package app.prefs;

import android.content.Context;

import app.util.text.TextHelper;

public class TableVersionPrefs extends PrefsBase {
    public static TableVersionPrefs instance;

    public TableVersionPrefs(Context context) {
        super(context, "table_version");
    }

    public static final TableVersionPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (TableVersionPrefs.class) {
                if (instance == null) {
                    instance = new TableVersionPrefs(context);
                }
            }
        }
        return instance;
    }

    public int getFriendVersion(String uid) {
        // Getter and setter build the key with the same call, so a uid reads back what was last
        // written for it; 0 means nothing is stored.
        String key = TextHelper.concatTwoStrings("friend_", uid);
        return prefs.getInt(key, 0);
    }
    public void setFriendVersion(String uid, int version) {
        String key = TextHelper.concatTwoStrings("friend_", uid);
        prefs.edit().putInt(key, version).commit();
    }
}
