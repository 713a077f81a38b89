/*
 * Runnable that hands an exception's message to an upload error listener; a null listener is
 * skipped.
 */
package app.util;

public final class ExceptionErrorTask implements Runnable {
    public final ImageUploader.UploadErrorListener callback;
    public final Exception exception;

    public ExceptionErrorTask(ImageUploader.UploadErrorListener callback, Exception exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public final void run() {
        ImageUploader.UploadErrorListener callback = this.callback;
        if (callback != null) {
            // getMessage may return null, and the listener then receives null.
            callback.error(exception.getMessage());
        }
    }
}
