package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Bugly crash report SDK. Nothing is uploaded: the settings are stored, user data
 * is kept in a map, and each posted exception is logged and kept (the newest 50).
 */
public class CrashReport {
    static final String TAG = "CrashReport";
    static final int MAX_KEPT = 50;

    public static String appId;
    public static boolean debug;
    public static boolean developmentDevice;
    public static String appChannel;
    public static String appVersion;
    public static final Map<String, String> userData = new HashMap<>();
    public static final List<Throwable> postedExceptions = new ArrayList<>();

    /**
     * Only the id and the debug flag are stored here. Bugly's initCrashReport also installs a
     * handler that catches and reports app crashes; this stub does not.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
        CrashReport.debug = isDebug;
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        developmentDevice = isDevelopmentDevice;
    }

    public static void setAppChannel(Context context, String channel) {
        appChannel = channel;
    }

    public static void setAppVersion(Context context, String version) {
        appVersion = version;
    }

    public static synchronized void putUserData(Context context, String key, String value) {
        userData.put(key, value);
    }

    public static synchronized void postCatchedException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        Log.w(TAG, "caught exception", throwable);
        postedExceptions.add(throwable);
        if (postedExceptions.size() > MAX_KEPT) {
            postedExceptions.remove(0);
        }
    }
}
