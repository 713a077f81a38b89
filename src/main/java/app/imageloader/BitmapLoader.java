/*
 * Holds the shared memory and disk caches for collage images, and does the disk read and network
 * download that BitmapLoadTask falls back to. A download streams the response into a DiskLruCache
 * entry and then reads it back through loadFromDiskCache, so the returned bitmap is sampled to the
 * requested size and copied into the memory cache. RequestBuilder.load fills pendingTasks and
 * waitingCallbacks, and download drains them, so repeat requests for one URL wait for a single
 * fetch.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.scan.AlbumLauncher;
import app.imageloader.collage.cache.DiskCacheBuilder;
import app.imageloader.collage.cache.MemoryCache;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BitmapLoader {
    /**
     * RequestBuilder.load creates this with double-checked locking, and volatile lets other
     * threads see the fully built instance.
     */
    public static volatile BitmapLoader instance;

    public MemoryCache memoryCache;
    public DiskLruCache diskCache;

    public SampleSizeCalculator sampler;

    public BitmapLoader(Context context) {
        diskCache = new DiskCacheBuilder(context).diskCache;
        memoryCache = new MemoryCache();

        sampler = SampleSizeCalculator.SingletonHolder.instance;

        pendingTasks = new HashMap<>();
        waitingCallbacks = new HashMap<>();
    }

    /**
     * 读取 disk cache.
     */
    public final Bitmap loadFromDiskCache(String url, int width, int height) throws IOException {
        String key = AlbumLauncher.normalizeKey(url);
        DiskLruCache.Snapshot snapshot = diskCache.get(key);
        Bitmap result = null;
        if (snapshot != null) {
            // Value slot 0 is the one that download writes. The descriptor is decoded twice: first
            // for bounds only, to get the stored size for inSampleSize, then for the pixels.
            FileDescriptor fd = ((FileInputStream) snapshot.getInputStream(0)).getFD();
            //Scaling the bitmap in order to optimize memory usage.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fd, null, options);
            options.inSampleSize = sampler.calculateInSampleSize(options, width, height);
            options.inJustDecodeBounds = false;
            result = BitmapFactory.decodeFileDescriptor(fd, null, options);
            snapshot.close();
            if (result != null) {
                //Add to memory backup.
                if (memoryCache.cache.get(key) == null) {
                    memoryCache.cache.put(key, result);
                }
            }
        }
        return result;
    }

    public final Bitmap download(String url, int width, int height) throws IOException {
        //Create editor
        String key = AlbumLauncher.normalizeKey(url);
        // DiskLruCache returns null while another edit of this key is open. In that case the
        // transfer, commit, requeueing and pendingTasks cleanup are all skipped, and only the
        // final disk read runs.
        DiskLruCache.Editor editor = diskCache.edit(key);
        if (editor != null) {
            OutputStream outputStream = editor.newOutputStream(0);

            HttpURLConnection urlConnection = null;
            BufferedOutputStream out = null;
            BufferedInputStream in = null;
            boolean downloadSuccessful = false;
            try {
                out = new BufferedOutputStream(outputStream, 8 * 1024);
                urlConnection = (HttpURLConnection) new URL(url).openConnection();
                in = new BufferedInputStream(urlConnection.getInputStream(), 8 * 1024);

                int b;
                while ((b = in.read()) != -1) {
                    out.write(b);
                }

                downloadSuccessful = true;
            } catch (final IOException e) {
                String message = "downloadBitmap failed." + e;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                AlbumLauncher.closeQuietly(out);
                AlbumLauncher.closeQuietly(in);
            }

            if (downloadSuccessful) {
                // Commit publishes the entry to later get calls, while abort discards the partial
                // bytes, so a failed transfer leaves nothing on disk and the final read returns
                // null.
                editor.commit();
            } else {
                editor.abort();
            }
            //Flush disk cache.
            diskCache.flush();

            //取出队列中还处在等待中的任务
            String normalKey = AlbumLauncher.normalizeKey(url);
            if (waitingCallbacks.containsKey(normalKey)) {
                List<Runnable> list = waitingCallbacks.get(normalKey);
                // Tasks parked while this URL was pending are resubmitted. After a successful
                // commit each one finds the entry on disk instead of downloading again.
                for (Runnable r : list) {
                    DownloadExecutor.SingletonHolder.instance.getExecutor().execute(r);
                }
                waitingCallbacks.remove(normalKey);
            }
            //移除map中的缓存任务
            pendingTasks.remove(normalKey);
        }
        //读取保存后的文件缓存
        return loadFromDiskCache(url, width, height);
    }

    //避免同时执行相同的任务
    public Map<String, Runnable> pendingTasks;
    public Map<String, List<Runnable>> waitingCallbacks;
}
