package app.imageloader.collage.callback;

import android.graphics.Bitmap;

/**
 * Told when a collage request starts and when its image is drawn (before it is shown).
 */
public interface CollageListener {
    void onStart();

    void onComplete(Bitmap bitmap);
}
