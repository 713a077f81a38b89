/*
 * Holds the worker pool plus the shared maps and flags that the loader's tasks consult. The
 * constructor builds a fixed pool of three threads fed by an unbounded queue. NamedThreadFactory
 * creates those threads at priority 4. requestMap starts null, and the per-uri locks live in a
 * weak map.
 */
package app.imageloader2;

import android.annotation.SuppressLint;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import app.util.text.TextHelper;

/**
 * Shared state and worker pool of {@link CachedFileLoader}.
 */
@SuppressLint("UseSparseArrays")
public class ImageLoaderConfig {

	public Executor executor;
	/**
	 * WeakHashMap holds its keys weakly, so a uri's lock entry can disappear once nothing else
	 * references that key string.
	 */
	public final Map<String, ReentrantLock> locks = new WeakHashMap<String, ReentrantLock>();
    public final AtomicBoolean paused = new AtomicBoolean(false);
    public final Object pauseLock = new Object();
    /**
     * Created by CachedFileLoader on the first queued download, so it may still be null.
     */
    public Map<String, LoadRequest> requestMap;
    public final Map<Integer, String> uriByViewId = Collections.synchronizedMap(new HashMap<Integer, String>());

    public ImageLoaderConfig() {
        BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>();
        // Core and maximum sizes are both 3 and the queue is unbounded, so the pool never grows
        // past three threads and extra work waits in arrival order.
        executor = new ThreadPoolExecutor(3, 3, 0, TimeUnit.MILLISECONDS, taskQueue,
                new NamedThreadFactory(4, "uil-pool-"));
    }

    public void removeRequest(String uri) {
        // requestMap is null before the first queued download, and then there is nothing to
        // remove.
        if (requestMap != null)
            requestMap.remove(uri);
    }

    public static class NamedThreadFactory implements ThreadFactory {

        /**
         * Static and shared by every factory, so each new factory takes the next pool number.
         */
        public static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);
        public final ThreadGroup group;
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;
        public final int threadPriority;

        public NamedThreadFactory(int threadPriority, String threadNamePrefix) {
            this.threadPriority = threadPriority;
            SecurityManager s = System.getSecurityManager();
            group = s != null ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            // For the first factory with prefix uil-pool-, this gives uil-pool-1-thread-, and its
            // threads are named uil-pool-1-thread-1, uil-pool-1-thread-2 and so on.
            namePrefix = TextHelper.newBuilderWithString(threadNamePrefix).append(POOL_NUMBER.getAndIncrement())
                    .append("-thread-").toString();
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 leaves the choice to the platform default.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            // A new thread inherits daemon status from its creator, so the flag is reset here to
            // keep workers non-daemon.
            if (t.isDaemon())
                t.setDaemon(false);
            t.setPriority(threadPriority);
            return t;
        }
    }
}
