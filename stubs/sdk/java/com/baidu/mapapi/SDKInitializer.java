package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's initializer: records the user's privacy consent and the
 * application context that the SDK's factories use.
 */
public class SDKInitializer {
    public static boolean agreePrivacy;
    static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }

    /** The context given to initialize. */
    public static Context getContext() {
        return context;
    }

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }
}
