package app.imageloader.collage.cache;

import android.content.Context;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

/**
 * Opens the collage loader's disk cache: one value per entry, 20 MB under the app's cache
 * directory.
 */
public class DiskCacheBuilder {
    public final DiskLruCache diskCache;

    public DiskCacheBuilder(Context context) {
        try {
            diskCache = DiskLruCache.open(new File(context.getCacheDir(), "collage"), 1, 1, 20L * 1024 * 1024);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
