package common.log;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.chat.util.ChatUtils;

/**
 * 日志工具
 */
public class LogUtils {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    public static void logError(String tag, String msg) {
        Log.e(tag, msg == null ? "null" : msg);
    }

    /**
     * A state the code should never reach: logged, then reported like a caught exception.
     */
    public static void reportError(String msg) {
        logError("LogUtils", msg);
        ChatUtils.reportError(msg);
    }
}
