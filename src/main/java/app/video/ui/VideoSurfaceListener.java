/*
 * Sets up and tears down the camera and recorder around the life of the preview texture. When the
 * texture appears, camera 0 is opened, configured for the view's height-to-width ratio, and a
 * recording size is picked. The recorder then gets its preview surface, sizes and callback before
 * it is prepared. When the texture is destroyed, an active recording is stopped and the camera is
 * released. Size changes only update the recorder's preview dimensions.
 */
package app.video.ui;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.view.TextureView;

import java.util.List;

import org.prirenia.iimm.chat.video.VideoRecorderActivity;

import lib.camera.core.params.CameraSizeChooser;
import recorder.core.RecorderCallback;
import lib.recorder.video.core.VideoRecorder;
import recorder.model.PreviewSize;

public class VideoSurfaceListener implements TextureView.SurfaceTextureListener {

    public final VideoRecorderActivity activity;

    public VideoSurfaceListener(VideoRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Camera camera = Camera.open(0);
        activity.camera = camera;
        // Height over width, so a 1080x1920 view gives about 1.78.
        float previewRatio = (float) height / width;
        activity.previewRatio = previewRatio;
        activity.configureCamera(previewRatio);
        VideoRecorder recorder = activity.videoRecorder;
        Surface previewSurface = new Surface(surface);
        recorder.previewSurface = previewSurface;
        CameraSizeChooser chooser = CameraSizeChooser.getInstance();
        List<Camera.Size> sizes;
        // Android returns null for video sizes when the camera has no separate video sizes, so
        // preview sizes are used instead.
        if (activity.cameraParameters.getSupportedVideoSizes() == null) {
            sizes = activity.cameraParameters.getSupportedPreviewSizes();
        } else {
            sizes = activity.cameraParameters.getSupportedVideoSizes();
        }
        Camera.Size optimalSize = chooser.chooseSize(sizes, 600, activity.previewRatio);
        PreviewSize videoSize;
        // A square size becomes 720x720; otherwise width and height are swapped, so a 1280x720
        // camera size gives a 720x1280 recording.
        if (optimalSize.width == optimalSize.height) {
            videoSize = new PreviewSize(720, 720);
        } else {
            videoSize = new PreviewSize(optimalSize.height, optimalSize.width);
        }
        recorder = activity.videoRecorder;
        VideoRecorder.RecorderSize recorderSize = new VideoRecorder.RecorderSize(videoSize.width, videoSize.height);

        recorder.recorderSize = recorderSize;
        activity.videoRecorder.recorderWidth = videoSize.width;
        activity.videoRecorder.recorderHeight = videoSize.height;
        recorder = activity.videoRecorder;
        RecorderCallback callback = new RecorderCallback(activity);
        recorder.recorderCallback = callback;
        activity.videoRecorder.previewWidth = width;
        activity.videoRecorder.previewHeight = height;
        // Called last, after the surface, recording size, callback and preview size are all set on
        // the recorder.
        activity.videoRecorder.prepare();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (activity.isVideoRecording) {
            // The flag is cleared before stopping, so it reads false even if the stop is
            // interrupted.
            activity.isVideoRecording = false;
            try {
                activity.videoRecorder.stopRecording();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        activity.releaseCamera();
        // Returning true tells the TextureView it may release the surface texture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        activity.videoRecorder.previewWidth = width;
        activity.videoRecorder.previewHeight = height;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
