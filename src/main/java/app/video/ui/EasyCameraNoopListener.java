/*
 * Camera action callback whose click does nothing; the constructor discards the activity it is
 * given.
 */
package app.video.ui;

import org.prirenia.iimm.chat.video.EasyCameraActivity;

import camera.listener.CameraActionListener;

public class EasyCameraNoopListener implements CameraActionListener {

    public EasyCameraNoopListener(EasyCameraActivity activity) {
    }

    @Override
    public void onClick() {

    }
}
