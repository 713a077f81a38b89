/*
 * Lazily created single holder of the "friend_expand" preferences file; getInstance builds it
 * under a class lock with the Context of the first call, and later contexts are ignored.
 */
package app.prefs;

import android.content.Context;

public class FriendExpandPrefs extends PrefsBase {
    public static FriendExpandPrefs instance;

    public FriendExpandPrefs(Context context) {
        super(context, "friend_expand");
    }

    public static final FriendExpandPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (FriendExpandPrefs.class) {
                if (instance == null) {
                    instance = new FriendExpandPrefs(context);
                }
            }
        }
        return instance;
    }

}
