/*
 * Auto-focus callback that retries a failed focus at the same point, using a retry counter kept on
 * the activity. Once focus succeeds or the retries run out, it restores the focus mode it was
 * given, resets the counter and hides the focus indicator.
 */
package app.video.ui;

import android.hardware.Camera;
import android.view.View;

import org.prirenia.iimm.chat.video.VideoRecorderActivity;

public final class RetryAutoFocusCallback implements Camera.AutoFocusCallback {

    public final VideoRecorderActivity activity;

    public final float focusY;

    public final float focusX;

    public final String focusMode;


    public RetryAutoFocusCallback(VideoRecorderActivity activity, String focusMode, float focusX, float focusY) {
        this.activity = activity;
        this.focusMode = focusMode;
        this.focusX = focusX;
        this.focusY = focusY;
    }


    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        // 对焦失败时重试，重试次数用完后恢复对焦模式
        if (!success) {
            int counter = activity.counter;
            // The counter is checked before it is incremented. Starting from 0, as the reset below
            // leaves it, this allows 11 retries (counter values 0 through 10) before the mode is
            // restored.
            if (counter <= 10) {
                counter++;
                activity.counter = counter;
                activity.focusAt(focusX, focusY);
                return;
            }
        }
        // Reached on success or once retries are exhausted; the parameters must be set back on the
        // camera for the mode change to take effect.
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFocusMode(focusMode);
        camera.setParameters(parameters);
        activity.counter = 0;
        activity.focusView.setVisibility(View.INVISIBLE);
    }
}
