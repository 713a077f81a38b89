package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers. Message and server times are in seconds.
 */
public class TimeUtils {

    /** The current time in seconds, as the request signature and the server use it. */
    public static long getCurrentTime() {
        return System.currentTimeMillis() / 1000;
    }

    public static long currentTimeSeconds() {
        return getCurrentTime();
    }

    public static long currentTime() {
        return getCurrentTime();
    }

    /** A time in seconds as yyyy-MM-dd. */
    public static String formatDate(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(seconds * 1000));
    }

    /** A time in seconds as yyyy-MM-dd HH:mm. */
    public static String formatLoginTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(seconds * 1000));
    }

    /** A time in milliseconds as yyyy-MM-dd HH:mm. */
    public static String formatTime(long millis) {
        return formatLoginTime(millis / 1000);
    }

    private static long lastMark;

    /** Logs the milliseconds since the last mark: a trace of slow loading steps. */
    public static void mark() {
        long now = System.currentTimeMillis();
        android.util.Log.d("TimeUtils", "mark +" + (lastMark == 0 ? 0 : now - lastMark) + " ms");
        lastMark = now;
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    /** The current time in seconds with the milliseconds as fraction: it orders messages. */
    public static double nowDouble() {
        return System.currentTimeMillis() / 1000.0;
    }
}
