/*
 * Forwards step as a whole percent of progress. The division is done in double, so a zero total
 * does not throw.
 */
package app.util;

public final class PercentProgressListener implements ImageUploader.ProgressListener {
    public final ImageUploader.ProgressCallback callback;

    public PercentProgressListener(ImageUploader.ProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onProgress(long step, long progress) {
        this.callback.onProgress((int) (float) (step * 100.0 / progress));
    }
}
