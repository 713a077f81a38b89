/*
 * Runs the recorder activity's touch-focus handling at the screen centre, using half the screen
 * width and half the screen height as the point.
 */
package app.video.ui;

import app.util.UiUtils;

import org.prirenia.iimm.chat.video.VideoRecorderActivity;

public final class CenterFocusRunnable implements Runnable {

    public final VideoRecorderActivity activity;

    public CenterFocusRunnable(VideoRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handleTouchFocus(UiUtils.getScreenWidth(activity.context) / 2, UiUtils.getScreenHeight(activity.context) / 2);
    }
}
