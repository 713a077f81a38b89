/*
 * Supplies one process-wide thread pool for image downloads. The pool is built on the first
 * getExecutor call from settings fixed in the private constructor, and the holder class provides
 * the single instance.
 */
package app.imageloader;

import androidx.annotation.NonNull;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadExecutor {
    public ThreadPoolExecutor executor;
    public int cpuCount;
    public int corePoolSize;
    public int maxPoolSize;
    public long keepAliveSeconds;
    public ThreadFactory threadFactory;

    private DownloadExecutor() {
        cpuCount = Runtime.getRuntime().availableProcessors();
        corePoolSize = cpuCount;
        // With 4 processors this gives 4 core and 9 maximum threads. Because the
        // LinkedBlockingDeque is unbounded, extra tasks wait in the queue behind the core threads
        // instead of starting new ones.
        maxPoolSize = cpuCount * 2 + 1;
        keepAliveSeconds = 10;
        threadFactory = new ThreadFactory() {
            private final AtomicInteger threadNumber = new AtomicInteger();
            public Thread newThread(@NonNull Runnable r) {
                // Threads are named download_task#0, #1 and so on, counting up across the pool's
                // lifetime.
                return new Thread(r, "download_task#" + threadNumber.getAndIncrement());
            }
        };
    }

    public ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            executor = new ThreadPoolExecutor(
                    corePoolSize,
                    maxPoolSize,
                    keepAliveSeconds,
                    TimeUnit.SECONDS,
                    new LinkedBlockingDeque<>(),
                    threadFactory);
        }
        return executor;
    }

    public static class SingletonHolder {
        public static final DownloadExecutor instance = new DownloadExecutor();
    }
}
