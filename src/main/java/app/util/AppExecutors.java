/*
 * Lazily created, process-wide holder of two executors: a single-thread executor for serialized
 * work and a fixed network pool of twice the processor count, for example 8 threads on 4 cores.
 * getInstance uses double-checked locking on the volatile field, so only one instance is built
 * across threads.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppExecutors {
    public static volatile AppExecutors instance;
    public String tag;
    public Executor singleExecutor;
    public final Executor networkExecutor;

    public static AppExecutors getInstance() {
        if (AppExecutors.instance == null) {
            synchronized (AppExecutors.class) {
                if (AppExecutors.instance == null) {
                    AppExecutors.instance = new AppExecutors();
                }
            }
        }
        return AppExecutors.instance;
    }

    public AppExecutors() {
        this.tag = "AppExecutors";
        this.singleExecutor = Executors.newSingleThreadExecutor();
        this.networkExecutor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2);
        new Handler(Looper.getMainLooper());
        Runtime.getRuntime().availableProcessors();
    }

    /**
     * Swaps in a new single-thread executor and returns it. Later reads of singleExecutor see the
     * new executor, while references taken earlier still point at the old one.
     */
    public Executor resetSingleExecutor() {
        this.singleExecutor = Executors.newSingleThreadExecutor();
        return this.singleExecutor;
    }
}
