package app.util;

/**
 * Tells an upload's error listener that the upload failed, with no reason to give.
 */
public final class UploadErrorRunner implements Runnable {
    public final ImageUploader.UploadErrorListener callback;

    public UploadErrorRunner(ImageUploader.UploadErrorListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.error(null);
        }
    }
}
