/*
 * Shared upload success listener that does nothing with the result ImageUploader delivers to it.
 */
package app.chat.media;

import app.util.ImageUploader;

public final class EmptyListListener implements ImageUploader.UploadSuccessListener {
    public static final EmptyListListener INSTANCE = new EmptyListListener();

    @Override
    public final void onSuccess(final Object success) {
    }
}
