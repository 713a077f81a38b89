/*
 * Camera state listener that only holds a reference to the simple camera activity and overrides no
 * callbacks.
 */
package app.video.ui;

import org.prirenia.iimm.chat.video.EasyCameraActivity;

import camera.listener.CameraStateListener;

public class EasyCameraStateHandler implements CameraStateListener {

    public final EasyCameraActivity activity;

    public EasyCameraStateHandler(EasyCameraActivity activity) {
        this.activity = activity;
    }

}
