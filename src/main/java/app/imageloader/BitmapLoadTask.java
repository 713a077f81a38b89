/*
 * Runs on a worker thread to fetch one collage image, trying the shared BitmapLoader's memory
 * cache, then its disk cache, then a network download. It reports back to the Handler with what 1
 * and the bitmap on success, or what 2 with no bitmap on failure. arg1 always carries index, so
 * the receiver can fill the right slot whatever order the tasks finish in.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.os.Handler;

import app.scan.AlbumLauncher;

import java.io.IOException;

/**
 * 真正发起拉取位图的任务.
 */
public class BitmapLoadTask implements Runnable {
    public final Handler handler;
    public final String imageUrl;
    //显示高度
    public final int height;
    //显示宽度
    public final int width;
    //当前排列序号
    public final int index;

    public final BitmapLoader bitmapLoader;

    public BitmapLoadTask(BitmapLoader bitmapLoader, String imageUrl, int width, int height, Handler handler, int index) {
        this.bitmapLoader = bitmapLoader;

        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;

        this.handler = handler;
        this.index = index;
    }

    @Override
    public void run() {
        // This normalized key is the same one loadFromDiskCache uses when it fills the memory
        // cache, so a repeat request for a URL hits this first lookup.
        String key = AlbumLauncher.normalizeKey(imageUrl);
        //First, get bitmap from memory cache, then disk cache.
        Bitmap bitmap = bitmapLoader.memoryCache.get(key);
        if (bitmap == null) {
            try {
                bitmap = bitmapLoader.loadFromDiskCache(imageUrl, width, height);
                if (bitmap == null) {
                    //No cache works, pull bitmap from remote server by given url.
                    bitmap = bitmapLoader.download(imageUrl, width, height);
                }
            } catch (IOException e) {
                // An IOException from the disk read or the download counts as a failed load rather
                // than escaping run, so the receiver still gets a message for this index.
                e.printStackTrace();
                bitmap = null;
            }
        }
        //Whatever result, send message to handler.
        if (bitmap != null) {
            //Success.
            handler.obtainMessage(1, index, -1, bitmap).sendToTarget();
        } else {
            //Failed.
            handler.obtainMessage(2, index, -1, null).sendToTarget();
        }
    }
}
