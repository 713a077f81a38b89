package app.util;

import android.content.Context;

/**
 * Reads and writes single values in the app's "config" preferences, the same file UiUtils uses.
 */
public class PreferenceUtils {

    public static int getInt(Context ctx, String key, int def) {
        return UiUtils.getConfigPrefs(ctx).getInt(key, def);
    }

    public static boolean getBoolean(Context ctx, String key, boolean def) {
        return UiUtils.getConfigPrefs(ctx).getBoolean(key, def);
    }

    public static void putBoolean(Context ctx, String key, boolean value) {
        UiUtils.getConfigPrefs(ctx).edit().putBoolean(key, value).apply();
    }
}
