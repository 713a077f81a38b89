/*
 * Runnable that tells an upload error listener the COS client could not be rebuilt, passing a
 * fixed message; a null listener is skipped.
 */
package app.util;

public final class CosClientErrorTask implements Runnable {
    public final ImageUploader.UploadErrorListener callback;

    public CosClientErrorTask(ImageUploader.UploadErrorListener callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ImageUploader.UploadErrorListener callback = this.callback;
        if (callback != null) {
            callback.error("重建COS client 失败");
        }
    }
}
