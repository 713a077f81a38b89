/*
 * Runnable that passes an ObsException's error message to an upload error listener.
 */
package app.util;

import com.obs.services.exception.ObsException;

public final class ObsErrorTask implements Runnable {
    public final ImageUploader.UploadErrorListener callback;
    public final ObsException error;

    public ObsErrorTask(ImageUploader.UploadErrorListener callback, ObsException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        // There is no null check here; AvatarUploadTask only builds this task with a non-null
        // listener.
        this.callback.error(this.error.getErrorMessage());
    }
}
