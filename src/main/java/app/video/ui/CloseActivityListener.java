/*
 * Camera action callback that finishes the given recorder activity when its click fires, closing
 * that screen.
 */
package app.video.ui;

import org.prirenia.iimm.chat.video.VideoRecorderActivity;

import camera.listener.CameraActionListener;

public class CloseActivityListener implements CameraActionListener {

    public final VideoRecorderActivity activity;

    public CloseActivityListener(VideoRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.finish();
    }
}
