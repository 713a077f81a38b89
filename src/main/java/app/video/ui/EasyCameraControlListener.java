/*
 * Camera control listener that overrides nothing and ignores the activity handed to its
 * constructor.
 */
package app.video.ui;

import camera.listener.CameraControlListener;

import org.prirenia.iimm.chat.video.EasyCameraActivity;

public class EasyCameraControlListener implements CameraControlListener {

    public EasyCameraControlListener(EasyCameraActivity activity) {
    }

}
