/*
 * Shared upload error listener that silently drops the error text ImageUploader passes in.
 */
package app.chat.media;

import app.util.ImageUploader;

public final class SilentErrorListener implements ImageUploader.UploadErrorListener {
    public static final SilentErrorListener INSTANCE = new SilentErrorListener();

    @Override
    public final void error(final String error) {
    }
}
