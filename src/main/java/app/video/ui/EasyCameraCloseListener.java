/*
 * Camera action callback that finishes the given simple camera activity when its click fires,
 * closing that screen.
 */
package app.video.ui;

import org.prirenia.iimm.chat.video.EasyCameraActivity;

import camera.listener.CameraActionListener;

public class EasyCameraCloseListener implements CameraActionListener {

    public final EasyCameraActivity activity;

    public EasyCameraCloseListener(EasyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        this.activity.finish();
    }
}
