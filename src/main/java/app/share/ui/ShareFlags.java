package app.share.ui;

/**
 * Static flags shared across the whole process. Values live as long as the process does.
 */
public class ShareFlags {
    public static boolean debugFlag = false;
    public static boolean notifyFlag = false;
    public static boolean loginFlag = false;
    public static String cachedToken;
    /** Set by a share or a quick-login request from another app: after the download, that screen opens. */
    public static boolean isShare = false;
    public static boolean isQuickLogin = false;
}
