/*
 * Lazily builds one process-wide ThreadPoolExecutor behind a class-locked singleton. Callers get
 * the holder through getInstance and then the pool through getExecutor, which creates the pool on
 * the first call from the holder's fields.
 */
package app.fensarex.ui;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorHolder {

    public volatile static ExecutorHolder instance;

    /**
     * The constructor overwrites these field defaults, so the shared holder runs with 3 threads
     * and a 3000 ms keep-alive.
     */
    public int corePoolSize = 3;
    public int maxPoolSize = 3;
    public long keepAliveTime = 1800;
    public TimeUnit keepAliveUnit = TimeUnit.SECONDS;

    public ThreadPoolExecutor executor;

    public ExecutorHolder(int corePoolSize, int maxPoolSize, long keepAliveTime,
                          TimeUnit unit) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.keepAliveTime = keepAliveTime;
        this.keepAliveUnit = unit;
    }

    public static ExecutorHolder getInstance() {
        synchronized (ExecutorHolder.class) {
            if (instance == null) {
                instance = new ExecutorHolder(3, 3, 3000, TimeUnit.MILLISECONDS);
            }
        }
        return instance;
    }

    public final ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            synchronized (ExecutorHolder.class) {
                // This second check runs under the lock, so two racing first callers build only
                // one pool.
                if (executor == null) {
                    /**
                     * 任务队列
                     */
                    LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
                    executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime,
                            keepAliveUnit, queue);
                }
            }
        }
        return executor;
    }
}
