/*
 * Lazily created single holder of the "location_info" preferences file; getInstance builds it
 * under a class lock with the Context of the first call, and later contexts are ignored.
 */
package app.prefs;

import android.content.Context;

public class LocationInfoPrefs extends PrefsBase {
    public static LocationInfoPrefs instance;

    public LocationInfoPrefs(Context context) {
        super(context, "location_info");
    }

    public static LocationInfoPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationInfoPrefs.class) {
                if (instance == null) {
                    instance = new LocationInfoPrefs(context);
                }
            }
        }
        return instance;
    }

}
