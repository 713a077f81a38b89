/*
 * Two-level bitmap cache shared across the process. It has an in-memory LruCache sized at a
 * sixteenth of the maximum heap, backed by a 10 MB DiskLruCache in a "thumb" directory. getBitmap
 * checks memory, then disk, and copies disk hits into memory. putBitmap writes to memory and, if
 * the key is absent on disk, adds a JPEG entry; removeBitmap drops the key from both. The disk
 * cache is opened in the static initializer from MyApplication.appContext, so that context must be
 * set before this class is first used.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.LruCache;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import app.util.text.TextHelper;

import org.prirenia.iimm.chat.MyApplication;

public class ImageCache {
    /**
     * sizeOf counts bytes (row bytes × height), so the limit is in bytes. For example, a 256 MB
     * heap gives 16 MB, and a 100×100 ARGB_8888 bitmap costs 40,000 bytes.
     */
    public static LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>((int) Runtime.getRuntime().maxMemory() / 16) {
        @Override
        public int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }
    };
    public static DiskLruCache diskCache;

    static {
        try {
            File diskCacheDir = getDiskCacheDir(MyApplication.appContext.getApplicationContext(), "thumb");
            Context context = MyApplication.appContext;
            // Falls back to 1 when the package lookup fails. DiskLruCache discards existing
            // entries when the version passed to open differs from the one it recorded.
            int appVersionCode = 1;
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                appVersionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // 10 MB disk cache, one value per entry
            ImageCache.diskCache = DiskLruCache.open(diskCacheDir, appVersionCode, 1, 10485760L);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Bitmap getBitmap(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // A memory hit is returned only while the disk cache is open. When diskCache is null the
        // method returns null for every key, including keys held in memory.
        if (ImageCache.diskCache != null && ImageCache.memoryCache.get(key) != null) {
            return ImageCache.memoryCache.get(key);
        }
        try {
            if (ImageCache.diskCache != null) {
                DiskLruCache.Snapshot snapshot = ImageCache.diskCache.get(key);
                Bitmap bitmap = null;
                if (snapshot != null) {
                    try {
                        bitmap = BitmapFactory.decodeStream(snapshot.getInputStream(0));
                    } finally {
                        snapshot.close();
                    }
                    ImageCache.memoryCache.put(key, bitmap);
                }
                return bitmap;
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static File getDiskCacheDir(Context context, String uniqueName) {
        String cachePath;
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        if ("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        // For example, a cache path of <cache> gives <cache>/thumb.
        return new File(TextHelper.concatThreeStrings(cachePath, File.separator, uniqueName));
    }

    public static void putBitmap(String key, Bitmap bitmap) {
        ImageCache.memoryCache.put(key, bitmap);
        try {
            // Existing disk entries are left untouched, so a new bitmap for an already stored key
            // updates memory only.
            if (ImageCache.diskCache != null && ImageCache.diskCache.get(key) == null) {
                // edit returns null while another edit of the same key is open, and in that case
                // nothing is written.
                DiskLruCache.Editor edit = ImageCache.diskCache.edit(key);
                if (edit != null) {
                    boolean compressed = false;
                    try {
                        OutputStream out = edit.newOutputStream(0);
                        try {
                            compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        } finally {
                            out.close();
                        }
                    } finally {
                        // Committing only after a successful compress keeps a partial or failed
                        // JPEG from becoming a readable entry; abort discards it.
                        if (compressed) {
                            edit.commit();
                        } else {
                            edit.abort();
                        }
                    }
                }
                // Flushing writes the journal, so the new entry is recorded on disk.
                ImageCache.diskCache.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void removeBitmap(String key) {
        if (ImageCache.memoryCache != null && ImageCache.memoryCache.get(key) != null) {
            ImageCache.memoryCache.remove(key);
        }
        try {
            if (ImageCache.diskCache != null && ImageCache.diskCache.get(key) != null) {
                ImageCache.diskCache.remove(key);
                ImageCache.diskCache.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
