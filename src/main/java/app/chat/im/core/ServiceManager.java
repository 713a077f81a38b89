package app.chat.im.core;

import android.content.Context;

/**
 * Owns the app's long-running services; made once the SDKs start.
 */
public class ServiceManager {
    public final Context context;

    public ServiceManager(Context context) {
        this.context = context.getApplicationContext();
    }
}
