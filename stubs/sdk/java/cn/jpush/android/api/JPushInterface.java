package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush SDK. There is no push service here: it records the debug flag, that init
 * ran, and the alias each setAlias call registers (with its sequence number).
 */
public class JPushInterface {
    public static boolean debugMode;
    public static boolean initialized;
    public static String alias;
    public static int aliasSequence;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.aliasSequence = sequence;
        JPushInterface.alias = alias;
    }
}
