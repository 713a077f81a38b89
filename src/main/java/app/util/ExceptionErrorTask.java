package app.util;

public final class ExceptionErrorTask implements Runnable {
    public final ObsUtils.ErrorCallback callback;
    public final Exception exception;

    public ExceptionErrorTask(ObsUtils.ErrorCallback callback, Exception exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public final void run() {
        ObsUtils.ErrorCallback callback = this.callback;
        Exception exception = this.exception;
        if (callback != null) {
            callback.error(exception.getMessage());
        }
    }
}
