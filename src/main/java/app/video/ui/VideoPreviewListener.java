/*
 * Handles the confirm and cancel buttons shown after a capture. The activity's isRecording flag
 * picks the branch: the record listener sets it true for a photo and false when video recording
 * starts.
 */
package app.video.ui;

import android.view.View;

import de.greenrobot.event.EventBus;

import java.io.File;

import app.chat.ui.adapter.VideoSendEvent;
import app.util.FileUtils;

import org.prirenia.iimm.chat.video.VideoRecorderActivity;

import camera.listener.CameraConfirmListener;

public class VideoPreviewListener implements CameraConfirmListener {

    public final VideoRecorderActivity activity;

    public VideoPreviewListener(VideoRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Confirm posts either an image event with the saved bitmap path or a video event, then
        // closes the activity in both cases.
        if (activity.isRecording) {
            String imagePath = FileUtils.saveBitmapToFile(activity.capturedBitmap);
            EventBus.getDefault().post(new ImageResultEvent(imagePath));
        } else {
            // Passes displayRotation, which the record listener sets on stop to the clip length in
            // whole seconds, plus the file's byte length and path.
            EventBus.getDefault().post(new VideoSendEvent(activity.displayRotation, new File(activity.savePath).length(), activity.savePath));
        }
        this.activity.finish();
    }

    @Override
    public void cancel() {
        // Cancel shows the camera container again, hides the photo or stops and hides the video,
        // and resets the capture controls for a new capture.
        activity.containerLayout.setVisibility(View.VISIBLE);
        if (activity.isRecording) {
            activity.imageView.setVisibility(View.GONE);
        } else {
            activity.videoView.stopPlayback();
            activity.videoView.setVisibility(View.GONE);
        }
        activity.captureLayout.reset();
    }
}
