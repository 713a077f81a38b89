/*
 * Wraps a ResultCallback and one value into a Runnable, so that apply runs later on whatever
 * executes it; any Exception from apply is rethrown wrapped in IllegalStateException.
 */
package app.util;

public final class CallbackApplier implements Runnable {
    public final AsyncRunner.ResultCallback callback;
    public final Object value;

    @Override
    public final void run() {
        AsyncRunner.ResultCallback callback = this.callback;

        try {
            callback.apply(value);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public CallbackApplier(AsyncRunner.ResultCallback resultCallback, Object weakTarget) {
        this.callback = resultCallback;
        this.value = weakTarget;
    }
}
