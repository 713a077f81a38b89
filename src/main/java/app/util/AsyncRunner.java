/*
 * Runs callbacks on a shared background pool and hands results back to the main thread.
 * runInBackground wraps the target in a WeakTarget, so the queued task holds only a weak reference
 * to it. It then submits a CallbackRunner, carrying the task and an error handler, to the pool.
 * WeakTarget.applyNow and applyDelayed deliver a callback to the target on the main looper, and do
 * nothing once the target has been collected. Exceptions from callbacks run directly on the main
 * thread are rethrown as IllegalStateException.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AsyncRunner {
    public static ExecutorService executor;
    public static ResultCallback<Throwable> errorHandler;

    static {
        // The pool is a scheduled pool of twice the processor count, for example 8 threads on 4
        // cores, though only submit is used here.
        AsyncRunner.executor = Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors() * 2);
        // Default error sink for runInBackground; runInBackgroundWithErrorHandler takes its own
        // instead.
        AsyncRunner.errorHandler = ErrorLogger.INSTANCE;
    }

    public static <T> Future<?> runInBackground(T t, ResultCallback<WeakTarget<T>> resultCallback) {
        final ResultCallback<Throwable> errorHandler = AsyncRunner.errorHandler;
        final ExecutorService executor = AsyncRunner.executor;
        return executor.submit(new CallbackRunner(resultCallback, new WeakTarget<T>(new WeakReference<T>(t)), errorHandler));
    }

    public static <T> Future<?> runInBackgroundWithErrorHandler(T t, ResultCallback<Throwable> errorCallback, ResultCallback<WeakTarget<T>> task) {
        final ExecutorService executor = AsyncRunner.executor;
        return executor.submit(new CallbackRunner(task, new WeakTarget<T>(new WeakReference<T>(t)), errorCallback));
    }

    /**
     * On the main thread the callback runs synchronously and any exception becomes
     * IllegalStateException. On other threads it is wrapped in a CallbackApplier and posted to the
     * main handler.
     */
    public static <T> void runOnMainThread(final T t, final ResultCallback<T> resultCallback) {
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            try {
                resultCallback.apply(t);
                return;
            }
            catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        }
        MainThreadHolder.mainHandler.post(new CallbackApplier(resultCallback, t));
    }

    /**
     * Holder class, so the main-thread Handler is created only when this class is first used.
     */
    public static class MainThreadHolder
    {
        public static final Handler mainHandler;

        static {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public interface ResultCallback<T>
    {
        void apply(final T value) throws Exception;
    }

    public static class WeakTarget<T>
    {
        public WeakReference<T> reference;

        public WeakTarget(final WeakReference<T> reference) {
            this.reference = reference;
        }

        public T get() {
            return this.reference.get();
        }

        /**
         * Returns false and schedules nothing if the target was collected. Otherwise it posts the
         * callback to the main thread after delayMs, and the posted runnable holds a strong
         * reference to the target until it runs.
         */
        public boolean applyDelayed(ResultCallback<T> resultCallback, long delayMs) {
            final T result = this.reference.get();
            if (result == null) {
                return false;
            }
            MainThreadHolder.mainHandler.postDelayed(new CallbackRunnable(resultCallback, result), delayMs);
            return true;
        }

        /**
         * Returns false if the target is gone. Otherwise it returns true after the callback has
         * run (on the main thread) or after it has been posted (on any other thread).
         */
        public boolean applyNow(ResultCallback<T> resultCallback) {
            final T result = this.reference.get();
            if (result == null) {
                return false;
            }
            if (Looper.getMainLooper().equals(Looper.myLooper())) {
                try {
                    resultCallback.apply(result);
                }
                catch (Exception ex) {
                    throw new IllegalStateException(ex);
                }
            }
            else {
                MainThreadHolder.mainHandler.post(new DelayedCallbackRunnable(resultCallback, result));
            }
            return true;
        }
    }
}
