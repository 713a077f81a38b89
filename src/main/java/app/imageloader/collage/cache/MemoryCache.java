package app.imageloader.collage.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The collage loader's memory cache, keyed by the normalized URL; an eighth of the heap, counted in
 * bytes.
 */
public class MemoryCache {
    public final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public Bitmap get(String key) {
        return cache.get(key);
    }
}
