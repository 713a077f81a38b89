/*
 * Runnable that applies a stored callback to a stored argument and rethrows any exception as
 * IllegalStateException. WeakTarget.applyNow posts it to the main handler when it is called off
 * the main thread.
 */
package app.util;

public final class DelayedCallbackRunnable implements Runnable {
    public final AsyncRunner.ResultCallback callback;
    public final Object argument;

    @Override
    public final void run() {
        AsyncRunner.ResultCallback callback = this.callback;
        try {
            callback.apply(argument);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    public DelayedCallbackRunnable(AsyncRunner.ResultCallback callback, Object argument) {
        this.callback = callback;
        this.argument = argument;
    }
}
