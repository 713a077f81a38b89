/*
 * Opens the named SharedPreferences file in private mode, and subclasses read and write through
 * prefs.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsBase {
    public SharedPreferences prefs;

    public PrefsBase(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
