/*
 * Holds the back camera (id 0) only while the screen is resumed, opening it in onResume and
 * releasing it in onPause. The CaptureLayout reports taps here through both listener interfaces. A
 * photo tap decodes the JPEG, rotates it by camera 0's sensor orientation, shows it, and shows the
 * confirm buttons. Confirm writes the bitmap to a file, posts its result as an ImageResultEvent on
 * the default EventBus, and finishes. Cancel hides the photo and restarts the preview. The record
 * callbacks either do nothing or only reset the layout.
 */
package org.prirenia.iimm.chat.video;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cjt2325.cameralibrary.CaptureLayout;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

import app.util.FileUtils;
import app.util.ImageIntents;
import app.video.ui.EasyCameraCloseListener;
import app.video.ui.EasyCameraNoopListener;
import app.video.ui.ImageResultEvent;
import camera.listener.CameraConfirmListener;
import camera.listener.CameraRecordListener;
import de.greenrobot.event.EventBus;

/**
 * The camera of the share-to-circle screen: a tap takes a photo of the back camera, confirm hands
 * it (ImageResultEvent) to the post being written.
 */
public class EasyCameraActivity extends BaseActivity implements CameraRecordListener, CameraConfirmListener {
    public Camera camera;
    public CaptureLayout captureLayout;
    public ImageView imageView;
    public Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_camera);
        imageView = findViewById(R.id.imageView);
        captureLayout = findViewById(R.id.capture_layout);
        // This activity is both the capture listener and the confirm/cancel listener of the
        // layout.
        captureLayout.setCaptureLisenter(this);
        captureLayout.setTypeLisenter(this);
        captureLayout.setLeftClickListener(new EasyCameraCloseListener(this));
        captureLayout.setRightClickListener(new EasyCameraNoopListener(this));
    }

    @Override
    public void onTakePhoto() {
        // The third callback receives the JPEG bytes; the raw and shutter callbacks are not used.
        camera.takePicture(null, null, (data, c) -> {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // The orientation is read for camera 0, the same id that onResume opens, so the
            // rotation matches the sensor that took the picture.
            Camera.getCameraInfo(0, info);
            photo = ImageIntents.rotateBitmap(info.orientation, BitmapFactory.decodeByteArray(data, 0, data.length));
            imageView.setImageBitmap(photo);
            imageView.setVisibility(View.VISIBLE);
            // From here the user either confirms (onConfirm) or cancels (cancel).
            captureLayout.showConfirmButtons();
        });
    }

    @Override
    public void onRecordStart() {
    }

    @Override
    public void onRecordStop(long duration) {
        // Recording is not used on this screen, so a finished recording only puts the layout back
        // to its capture state.
        captureLayout.reset();
    }

    @Override
    public void onRecordTooShort(long duration) {
        captureLayout.reset();
    }

    @Override
    public void onZoomChanged(float zoom) {
    }

    @Override
    public void onRecordCancel() {
    }

    @Override
    public void onConfirm() {
        // photo is set by the picture callback before the confirm buttons appear; the event
        // carries whatever saveBitmapToFile returns.
        EventBus.getDefault().post(new ImageResultEvent(FileUtils.saveBitmapToFile(photo)));
        finish();
    }

    @Override
    public void cancel() {
        imageView.setVisibility(View.GONE);
        captureLayout.reset();
        // The Camera API stops the preview when it takes a picture, so the preview has to be
        // started again before another shot.
        camera.startPreview();
    }

    /** The camera is held only while the screen is in front. */
    @Override
    protected void onResume() {
        super.onResume();
        // The null check keeps a second onResume from opening the camera again while it is still
        // held.
        if (camera == null) {
            try {
                camera = Camera.open(0);
                camera.startPreview();
            } catch (RuntimeException e) {
                // no camera, or it is held by another app
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.release();
            // Clearing the field lets the next onResume open the camera again.
            camera = null;
        }
    }
}
