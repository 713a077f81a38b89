/*
 * Packs a success callback, its WeakTarget argument and an optional error callback into a
 * Runnable; running it calls onSuccess and routes any failure to onError.
 */
package app.util;

public final class CallbackRunner implements Runnable {
    public final AsyncRunner.ResultCallback onSuccess;
    public final AsyncRunner.WeakTarget value;
    public final AsyncRunner.ResultCallback onError;

    @Override
    public final void run() {
        AsyncRunner.ResultCallback onSuccess = this.onSuccess;
        AsyncRunner.WeakTarget value = this.value;
        AsyncRunner.ResultCallback onError = this.onError;

        try {
            onSuccess.apply(value);
        } catch (Throwable throwable) {
            if (onError != null) {
                try {
                    onError.apply(throwable);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public CallbackRunner(AsyncRunner.ResultCallback resultCallback, AsyncRunner.WeakTarget weakTarget, AsyncRunner.ResultCallback errorCallback) {
        this.onSuccess = resultCallback;
        this.value = weakTarget;
        this.onError = errorCallback;
    }
}
