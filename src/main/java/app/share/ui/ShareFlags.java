package app.share.ui;

/**
 * Static flags shared across the whole process. Values live as long as the process does.
 */
public class ShareFlags {
    public static boolean debugFlag = false;
    public static boolean notifyFlag = false;
    public static boolean loginFlag = false;
    public static String cachedToken;
}
