/*
 * Shared thread pool for upload work. It keeps 4 core threads and adds extra threads, up to 10,
 * only once the 128-slot queue is full; idle extra threads end after 60 seconds.
 */
package app.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UploadExecutor {
    //核心线程数
    private static final int CORE_POOL_SIZE = 4;
    //线程池允许的最大线程数量
    private static final int MAX_IMUM_POOL_SIZE = 10;
    //非核心线程空闲时的存活时间
    private static final long KEEP_ALIVE = 60L;
    //任务等待队列
    private static final BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<>(128);
    /**
     * With 10 threads busy and 128 tasks queued, the oldest queued task is dropped silently to
     * admit the new one.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_IMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, workQueue, new ThreadPoolExecutor.DiscardOldestPolicy());
}
