/*
 * Drives capture from the capture button: recording goes to the activity's video recorder, and a
 * photo tap takes a picture through the camera. State is shared on the activity. isRecording marks
 * whether the last capture was a photo, isVideoRecording tracks an active recording, and
 * displayRotation ends up holding the clip length in seconds. After a stop or a photo, the camera
 * container is hidden and the result is previewed, either looping in the video view or as a
 * bitmap, until VideoPreviewListener handles confirm or cancel.
 */
package app.video.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;

import java.io.IOException;

import app.util.ImageIntents;

import org.prirenia.iimm.chat.video.VideoRecorderActivity;

import camera.listener.CameraRecordListener;

public class VideoRecordListener implements CameraRecordListener {
    public final VideoRecorderActivity activity;

    public VideoRecordListener(VideoRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordTooShort(long duration) {
        activity.captureLayout.setTextWithAnimation("录制时间过短");
        // The stop is delayed by 1000 ms minus the elapsed duration, so it lands about one second
        // after recording began; a 300 ms press waits 700 ms.
        activity.textureView.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try {
                    activity.videoRecorder.stopRecording();
                    success = true;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Flags and controls are reset only when stopRecording returns normally; an
                // interruption leaves them as they were.
                if (success) {
                    activity.isVideoRecording = false;
                    activity.displayRotation = 0;
                    activity.captureLayout.reset();
                }
            }
        }, 1000L - duration);
    }

    @Override
    public void onRecordStart() {
        // Clearing this marks the pending result as a video, which selects the video branch in
        // VideoPreviewListener.
        activity.isRecording = false;
        boolean success = false;
        try {
            activity.videoRecorder.startRecording();
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // isVideoRecording becomes true only if the start did not throw; an IOException leaves it
        // unchanged.
        if (success) {
            activity.isVideoRecording = true;
            activity.displayRotation = 0;
        }
    }

    @Override
    public void onRecordStop(long duration) {
        boolean success = false;
        try {
            activity.videoRecorder.stopRecording();
            success = true;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (success) {
            activity.isVideoRecording = false;
            // Integer division gives whole seconds: 4500 ms becomes 4, and anything under 1000 ms
            // becomes 0.
            activity.displayRotation = (int) (duration / 1000);
            activity.containerLayout.setVisibility(View.GONE);
            activity.videoView.setVisibility(View.VISIBLE);
            activity.videoView.setVideoPath(activity.savePath);
            // The completion listener restarts playback, so the preview loops.
            activity.videoView.setOnCompletionListener(new VideoCompletionListener(activity));
            activity.videoView.start();
        }
    }


    @Override
    public void onTakePhoto() {
        // Set before the picture is taken because the picture arrives later in an asynchronous
        // callback.
        activity.isRecording = true;
        // Only the JPEG callback is supplied, so the data received here is the compressed image.
        activity.camera.takePicture((Camera.ShutterCallback) null, (Camera.PictureCallback) null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] datas, Camera camera) {
                activity.capturedBitmap = BitmapFactory.decodeByteArray(datas, 0, datas.length);
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(activity.cameraIndex, cameraInfo);
                // Facing 0 is the back camera, which only needs rotating by the sensor
                // orientation; the front camera's image is also mirrored.
                if (cameraInfo.facing == 0) {
                    activity.capturedBitmap = ImageIntents.rotateBitmap(cameraInfo.orientation, activity.capturedBitmap);
                } else {
                    activity.capturedBitmap = ImageIntents.rotateBitmap(cameraInfo.orientation, activity.capturedBitmap);
                    activity.capturedBitmap = flipBitmap(activity.capturedBitmap);
                }

                // A second rotation applies the device orientation the activity recorded at
                // capture time.
                activity.capturedBitmap = ImageIntents.rotateBitmap(activity.orientationDegrees, activity.capturedBitmap);
                activity.containerLayout.setVisibility(View.GONE);
                activity.imageView.setImageBitmap(activity.capturedBitmap);
                activity.imageView.setVisibility(View.VISIBLE);
                activity.captureLayout.showConfirmButtons();
                activity.captureLayout.hideProgress();
                // Taking a picture stops the camera preview, so it is restarted for the next
                // capture.
                activity.camera.startPreview();
            }
        });
    }

    @Override
    public void onZoomChanged(float v) {

    }


    @Override
    public void onRecordCancel() {

    }

    // 前置摄像头拍出的照片需要水平翻转
    private Bitmap flipBitmap(Bitmap source) {
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Canvas canvas = new Canvas(bitmap);
        Matrix matrix = new Matrix();
        // A scale of -1 on x mirrors left to right; the bitmap created with this matrix is the
        // mirrored copy that gets returned.
        matrix.postScale(-1, 1);
        bitmap = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
        canvas.drawBitmap(bitmap, new Rect(0, 0, source.getWidth(), source.getHeight()), new Rect(0, 0, width, height), null);

        return bitmap;
    }

}
