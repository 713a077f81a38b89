/*
 * Collects collage settings and, in load, turns them into one load task per image. A ResultHandler
 * gathers the results and the shared CollageRenderer draws them. load first derives the cell size
 * from width, spacing and count, then may decode a placeholder for failed slots. For each URL it
 * then either runs a task now or parks it behind a download of the same URL already in progress.
 * The setters take density-independent values and convert them to pixels.
 */
package app.imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import app.scan.AlbumLauncher;
import app.imageloader.collage.cache.MemoryCache;
import app.imageloader.collage.callback.CollageListener;
import app.imageloader.collage.layout.DingLayoutManager;
import app.imageloader.collage.layout.LayoutManager;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 拼图自定义图片加载，本类配合图片处理器封装而成。
 */
public class RequestBuilder {
    public Context context;

    public CollageListener listener;
    public LayoutManager layoutManager;

    public ImageView imageView;
    public int placeholderResId;
    public int backgroundColor;

    //显示区域的宽度
    public int width;
    //图片之间分隔线的宽度
    public int spacing;
    //图片的数量
    public int count;
    //图片加载的目标尺寸
    public int cellSize;
    //数据源
    public String[] urls;

    public RequestBuilder(Context context) {
        this.context = context;
    }

    public RequestBuilder setSpacing(int spacing) {
        // Rounds to the nearest pixel: spacing 3 at density 1.5 gives 4.5 + 0.5, which truncates
        // to 5.
        this.spacing = (int)( spacing * context.getResources().getDisplayMetrics().density + 0.5f);
        return this;
    }

    public RequestBuilder setWidth(int width) {
        this.width = (int)( width * context.getResources().getDisplayMetrics().density + 0.5f);
        return this;
    }

    public void load() {
        //计算小图片的宽高
        int width = this.width;
        int spacing = this.spacing;
        if (layoutManager instanceof DingLayoutManager) {
            if (count >= 2 && count <= 4) {
                // Two to four images use two columns and three gaps: width 300 and spacing 6 give
                // (300 - 18) / 2 = 141. Five to nine use three columns and four gaps, which gives
                // 92. One image keeps the full width as its cell, and ten or more get 0.
                width = (width - spacing * 3) / 2;
            } else if (count >= 5 && count <= 9) {
                width = (width - spacing * 4) / 3;
            } else if (count >= 10) {
                width = 0;
            }
            this.cellSize = width;
        } else {
            // Any other layout manager, including none, stops the call here, before the listener
            // is told anything or any loading starts.
            throw new IllegalArgumentException("Must use DingLayoutManager or WechatRegionManager!");
        }
        //初始化处理器
        CollageRenderer proxy = CollageRenderer.SingletonHolder.instance;

        if (listener != null) {
            listener.onStart();
        }
        //图片下载最终由异步线程完成
        if (urls != null) {
            //创建占位图
            Bitmap placeHolder = null;
            // With no placeholder resource the placeholder stays null, so failed slots are skipped
            // by the renderer and show the background.
            if (placeholderResId != 0) {
                Resources res = context.getResources();
                int resId = placeholderResId;
                int reqHeight = this.cellSize, reqWidth = this.cellSize;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(res, resId, options);
                int outHeight = options.outHeight;
                int outWidth = options.outWidth;
                int inSampleSize = 1;

                // Same halving search as SampleSizeCalculator. A 400 by 400 resource with cell 92
                // doubles inSampleSize to 2, then 4, and stops when 200 / 4 = 50 drops below 92,
                // so it decodes at 100 by 100.
                if (reqHeight == 0 || reqWidth == 0) {
                    inSampleSize = 1;
                } else if (outHeight > reqHeight || outWidth > reqWidth) {
                    final int halfHeight = outHeight / 2;
                    final int halfWidth = outWidth / 2;
                    while ((halfHeight / inSampleSize) >= reqHeight
                            && (halfWidth / inSampleSize) >= reqWidth) {
                        inSampleSize *= 2;
                    }
                }
                options.inSampleSize = inSampleSize;
                options.inJustDecodeBounds = false;
                placeHolder = BitmapFactory.decodeResource(res, resId, options);
            }
            //创建结果处理器
            ResultHandler resultHandler = new ResultHandler(placeHolder, count, new CollageCallbackImpl(proxy, this));
            //循环处理多张图片加载
            for (int i = 0; i < count; i++) {
                //获取加载器单例
                if (BitmapLoader.instance == null) {
                    synchronized (BitmapLoader.class) {
                        if (BitmapLoader.instance == null) {
                            BitmapLoader.instance = new BitmapLoader(context);
                        }
                    }
                }
                BitmapLoader loader = BitmapLoader.instance;
                String url = urls[i];
                //发起下载
                BitmapLoadTask task = new BitmapLoadTask(loader, url, cellSize, cellSize, resultHandler, i);
                //检查bitmap缓存
                String normalKey = AlbumLauncher.normalizeKey(url);
                MemoryCache memoryCache = loader.memoryCache;
                // A memory hit runs the task directly with no bookkeeping. A disk hit closes the
                // probe snapshot and also runs it. Only a miss in both caches goes through the
                // pending check.
                if (memoryCache.get(normalKey) == null) {
                    DiskLruCache diskCache = loader.diskCache;
                    DiskLruCache.Snapshot snapshot;
                    try {
                        snapshot = diskCache.get(normalKey);
                    } catch (IOException e) {
                        e.printStackTrace();
                        snapshot = null;
                    }
                    if (snapshot == null) {
                        //没有缓存
                        //检查是否有正在等待的任务, 避免同时执行相同的任务
                        List<Runnable> tasks;
                        // If a task for this key was already submitted, this one is parked in
                        // waitingCallbacks and not run; BitmapLoader.download resubmits the parked
                        // list once it has written the entry.
                        if (loader.pendingTasks.containsKey(normalKey)) {
                            //这个任务可能在前面已经运行过了, 但是现在还没有运行完个, 添加到正在等待中的任务, 等运行完了再执行
                            if (loader.waitingCallbacks.containsKey(normalKey)) {
                                tasks = loader.waitingCallbacks.get(normalKey);
                                tasks.add(task);
                                loader.waitingCallbacks.put(normalKey, tasks);
                            } else {
                                tasks = new ArrayList<>();
                                tasks.add(task);
                                loader.waitingCallbacks.put(normalKey, tasks);
                            }
                            //这个时候不需要去下载任务, 只需要添加到正在等待中的队列
                            continue;
                        } else {
                            //记录正在运行的任务, 避免重复下载相同的网络资源
                            loader.pendingTasks.put(normalKey, task);
                        }
                    } else {
                        snapshot.close();
                    }
                }
                //加入线程池处理
                DownloadExecutor.SingletonHolder.instance.getExecutor().execute(task);
            }
        } else {
            // With no URLs the collage is rendered at once from count null entries, so only the
            // background is drawn.
            Bitmap[] bitmaps = new Bitmap[this.count];
            for (int i = 0; i < count; i++) {
            }
            proxy.render(this, bitmaps);
        }
    }
}
