/*
 * Looks up a string resource by id through the given context's resources.
 */
package app.util;

import android.content.Context;

/**
 * Reads the app's resources.
 */
public class ResourceUtils {
    public static String getString(Context context, int id) {
        return context.getResources().getString(id);
    }
}
