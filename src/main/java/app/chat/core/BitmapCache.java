/*
 * An LRU bitmap cache keyed by string whose limit is counted in kilobytes.
 */
package app.chat.core;

import android.graphics.Bitmap;
import android.util.LruCache;

import org.prirenia.iimm.chat.MyApplication;

public class BitmapCache extends LruCache<String, Bitmap> {

    public BitmapCache(MyApplication app, int maxSize) {
        super(maxSize);
    }

    @Override
    public int sizeOf(String key, Bitmap value) {
        // Integer division truncates, so a 40000-byte bitmap counts as 39 and one under 1024 bytes
        // counts as 0.
        return value.getByteCount() / 1024;
    }
}
