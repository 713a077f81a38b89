package app.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Watches the media store for new screenshots while the app runs. MyApplication registers the two
 * observers (internal and external images); each change looks at the newest image and hands a new
 * screenshot's path to appReference.
 */
public class AppComponentModule {
    /** Words that screenshot files and folders carry in their paths. */
    public static final String[] SCREENSHOT_KEYWORDS = {"screenshot", "screen_shot", "screen-shot",
            "screen shot", "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap", "截屏", "截图"};
    public static final String[] PROJECTION = {MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN};

    public final Context context;
    /** Receives each new screenshot. */
    public AppComponentListener appReference;
    /** Paths already reported, so one screenshot is reported once. */
    public final List<String> mediaItems = new ArrayList<>();
    /** Images taken before this time (ms) are old and ignored. */
    public long lastUpdateTime;
    /** The observers run their change handling on this main-thread handler. */
    public final Handler listener = new Handler(Looper.getMainLooper());
    public MediaObserver internalObserver;
    public MediaObserver externalObserver;

    public interface AppComponentListener {
        /** Called on the main thread with the file path of a screenshot taken while the app runs. */
        default void onScreenshot(String path) {
        }
    }

    public AppComponentModule(Context context) {
        this.context = context;
    }

    /**
     * The observers must be created on the main thread, where their handler runs.
     */
    public static void prepare() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Call the method must be in main thread");
        }
    }

    public class MediaObserver extends ContentObserver {
        public final Uri contentUri;

        public MediaObserver(Uri contentUri, Handler handler) {
            super(handler);
            this.contentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            onMediaChanged(contentUri);
        }
    }

    /**
     * Reads the newest image of the changed store and reports it when it is a fresh screenshot.
     */
    public void onMediaChanged(Uri contentUri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri, PROJECTION, null, null,
                    MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            long dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));
            if (isNewScreenshot(path, dateTaken)) {
                mediaItems.add(path);
                if (appReference != null) {
                    appReference.onScreenshot(path);
                }
            }
        } catch (Exception e) {
            // No read permission or no such column: the change is ignored.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public boolean isNewScreenshot(String path, long dateTaken) {
        if (TextUtils.isEmpty(path) || dateTaken < lastUpdateTime || mediaItems.contains(path)) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        for (String keyword : SCREENSHOT_KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
