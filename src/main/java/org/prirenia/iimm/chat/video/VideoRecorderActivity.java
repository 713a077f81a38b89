/*
 * Drives a camera screen that shows the live preview on a TextureView, records video, lets the
 * user tap to focus, switches between cameras and applies preview filters. The Camera feeds frames
 * into the VideoRecorder's SurfaceTexture, and PreviewRenderer draws them using the preview size
 * that startPreview reads back from the camera. Videos picked from local storage come back through
 * onActivityResult and are handed on as VideoFileEvent posts on the default EventBus. An inner
 * OrientationEventListener keeps the device angle, snapped to steps of 90 degrees, in a shared
 * field.
 */
package org.prirenia.iimm.chat.video;

import lib.camera.core.FocusRectUtils;
import lib.camera.core.params.CameraSizeChooser;
import lib.recorder.video.core.PreviewCallback;
import lib.recorder.video.core.VideoRecorder;
import lib.recorder.video.core.render.PreviewRenderer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.cjt2325.cameralibrary.CaptureLayout;
import com.cjt2325.cameralibrary.FoucsView;
import com.joe.camera2recorddemo.Utils.MatrixUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.chat.util.ChatUtils;
import app.chat.ui.adapter.VideoFileEvent;
import app.util.FileHelper;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.video.ui.CenterFocusRunnable;
import app.video.ui.CloseActivityListener;
import app.video.ui.FilterPreviewDialog;
import app.video.ui.ImageEditListener;
import app.video.ui.LocalVideoPickListener;
import app.video.ui.RetryAutoFocusCallback;
import app.video.ui.VideoPreviewListener;
import app.video.ui.VideoRecordListener;
import app.video.ui.VideoSurfaceListener;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.VideoFile;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.view.MyVideoView;

public class VideoRecorderActivity extends BaseActivity implements View.OnClickListener, PreviewCallback {

    public TextureView textureView;
    public ImageView imageView;
    public MyVideoView videoView;
    public RelativeLayout containerLayout;
    public CaptureLayout captureLayout;
    public FoucsView focusView;

    /**
     * Set to null by releaseCamera; focusAt and configureCamera check for null, but startPreview
     * does not.
     */
    public Camera camera;
    public Camera.Parameters cameraParameters;

    /**
     * Filled in startPreview from the size the camera actually reports, and used later by
     * onSurfaceSizeChanged to build the render transform.
     */
    public int previewWidth;
    public int previewHeight;

    /**
     * Ratio passed to configureCamera when the user switches to another camera.
     */
    public float previewRatio;

    /**
     * Index given to Camera.open; onClick moves it to the next camera and wraps back to 0 after
     * the last one.
     */
    public int cameraIndex;
    public boolean isRecording;
    public boolean isVideoRecording;

    public VideoRecorder videoRecorder;
    public boolean isCapturing;
    public Bitmap capturedBitmap;
    public String photoPath;

    public PreviewRenderer previewRenderer;

    /**
     * Passes the chosen list position straight to the renderer's filter helper; closing the dialog
     * has no effect.
     */
    public FilterPreviewDialog.FilterListener filterCallback = new FilterPreviewDialog.FilterListener() {
        @Override
        public void onFilterSelected(int position) {
            previewRenderer.filterHelper.setFilter(position);
        }

        @Override
        public void dismiss() {
        }
    };
    public FilterPreviewDialog filterDialog;
    public String savePath;
    public int displayRotation;
    public DeviceOrientationListener orientationListener;
    /**
     * Written by DeviceOrientationListener and always a multiple of 90 from 0 to 270.
     */
    public int orientationDegrees = 0;

    public static final int ZERO = 0;
    public int counter = 0;

    /**
     * Routes camera frames into the recorder's SurfaceTexture, so the recorder and renderer see
     * them rather than the TextureView directly; an IOException is only printed and preview still
     * starts.
     */
    @Override
    public void startPreview() {
        try {
            camera.setPreviewTexture(videoRecorder.getSurfaceTexture());
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Read back from the camera instead of cameraParameters, so the stored size is the one the
        // driver applied.
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        previewHeight = previewSize.height;
        previewWidth = previewSize.width;
        camera.startPreview();
        previewRenderer.startPreview();
    }

    /**
     * Does nothing when no camera is open, and only hides the indicator when the device supports
     * no focus areas; otherwise focuses on one area of weight 800.
     */
    public void focusAt(float x, float y) {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        Rect focusRect = FocusRectUtils.getFocusRect(x, y, 1, this);
        // Cancels any autofocus still running so the new request replaces it instead of queuing
        // behind it.
        camera.cancelAutoFocus();
        if (params.getMaxNumFocusAreas() > 0) {
            List<Camera.Area> focusAreas = new ArrayList<>();
            focusAreas.add(new Camera.Area(focusRect, 800));
            params.setFocusAreas(focusAreas);
        } else {
            focusView.setVisibility(View.INVISIBLE);
            return;
        }
        // The previous mode is passed to RetryAutoFocusCallback together with the tap point; any
        // exception from setParameters or autoFocus is silently dropped.
        String currentFocusMode = params.getFocusMode();
        try {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            camera.setParameters(params);
            camera.autoFocus(new RetryAutoFocusCallback(this, currentFocusMode, x, y));
        } catch (Exception ignored) {
        }
    }

    /**
     * Chooses preview and picture sizes near the targets 1000 and 1200 for the given ratio, and
     * turns on auto focus and JPEG at quality 100 only when the device lists them as supported.
     */
    public void configureCamera(float ratio) {
        if (camera != null) {
            cameraParameters = camera.getParameters();
            Camera.Size previewSize = CameraSizeChooser.getInstance().getOptimalPreviewSize(cameraParameters.getSupportedPreviewSizes(), 1000, ratio);
            Camera.Size pictureSize = CameraSizeChooser.getInstance().getOptimalPictureSize(cameraParameters.getSupportedPictureSizes(), 1200, ratio);
            cameraParameters.setPreviewSize(previewSize.width, previewSize.height);
            cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);
            if (CameraSizeChooser.getInstance().isSupportedFocusMode(cameraParameters.getSupportedFocusModes(),
                    Camera.Parameters.FOCUS_MODE_AUTO)) {
                cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }

            if (CameraSizeChooser.getInstance().isSupportedPictureFormat(cameraParameters.getSupportedPictureFormats(),
                    ImageFormat.JPEG)) {
                cameraParameters.setPictureFormat(ImageFormat.JPEG);
                cameraParameters.setJpegQuality(100);
            }

            camera.setParameters(cameraParameters);
            // Re-read so cameraParameters holds what the camera accepted rather than what was
            // requested.
            cameraParameters = camera.getParameters();
        }
    }

    /**
     * Returns false for taps below the top of the capture controls, otherwise moves and animates
     * the indicator and focuses there.
     */
    public boolean handleTouchFocus(final float x, final float y) {
        if (y > captureLayout.getTop()) {
            return false;
        }

        focusView.setVisibility(View.VISIBLE);

        float focusX = x;
        float focusY = y;

        // Clamps the centre so the indicator stays fully visible; with a width of 100 a tap at x =
        // 20 becomes 50, putting the view at x = 0. The vertical limits also use the width, and
        // the halves use integer division.
        if (focusX < focusView.getWidth() / 2) {
            focusX = focusView.getWidth() / 2;
        }

        if (focusX > UiUtils.getScreenWidth(this) - focusView.getWidth() / 2) {
            focusX = UiUtils.getScreenWidth(this) - focusView.getWidth() / 2;
        }

        if (focusY < focusView.getWidth() / 2) {
            focusY = focusView.getWidth() / 2;
        }

        if (focusY > captureLayout.getTop() - focusView.getWidth() / 2) {
            focusY = captureLayout.getTop() - focusView.getWidth() / 2;
        }
        focusView.setX(focusX - focusView.getWidth() / 2);
        focusView.setY(focusY - focusView.getHeight() / 2);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(focusView, "scaleX", 1, 0.6f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(focusView, "scaleY", 1, 0.6f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(focusView, "alpha", 1f, 0.4f, 1f, 0.4f, 1f, 0.4f, 1f);
        AnimatorSet animSet = new AnimatorSet();
        // Scale shrinks to 0.6 first, then the alpha blinks three times; setDuration gives each
        // animator 400 ms.
        animSet.play(scaleX).with(scaleY).before(alpha);
        animSet.setDuration(400);
        animSet.start();

        // Focuses at the clamped point, so the camera targets where the indicator is drawn, not
        // the raw tap.
        focusAt(focusX, focusY);

        return true;
    }

    /**
     * Releases the recorder before the camera; an InterruptedException is only printed, and the
     * camera is still stopped and nulled.
     */
    public final void releaseCamera() {
        try {
            videoRecorder.release();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored entirely, so super is not called for them.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    capturedBitmap = BitmapFactory.decodeFile(photoPath);
                    imageView.setImageBitmap(capturedBitmap);
                    break;
                case 3:
                    if (null == data) {
                        return;
                    }
                    // Request 3 expects a JSON array of VideoFile objects under the key
                    // "video_list".
                    String stringExtra = data.getStringExtra("video_list");

                    List<VideoFile> videoFiles = JSON.parseArray(stringExtra, VideoFile.class);
                    if (null == videoFiles || videoFiles.size() == 0) {
                        ChatUtils.reportError("不可到达，");
                        return;
                    }
                    // Blank or missing paths are reported and skipped, and the activity finishes
                    // even when no file is posted.
                    for (VideoFile videoFile : videoFiles) {
                        String filePath = videoFile.getFilePath();
                        if (TextUtils.isEmpty(filePath)) {
                            ChatUtils.reportError("不可到达，");
                            continue;
                        }
                        File file = new File(filePath);
                        if (!file.exists()) {
                            ChatUtils.reportError("不可到达，");
                            continue;
                        }
                        EventBus.getDefault().post(new VideoFileEvent(file));
                    }
                    finish();

                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // With two cameras at index 1, the index goes to 2 and wraps to 0; the old camera is
            // released before the new one opens, and the recorder is reopened last.
            case R.id.im_switch: {
                if (Camera.getNumberOfCameras() > 1) {
                    releaseCamera();

                    cameraIndex++;
                    if (cameraIndex > Camera.getNumberOfCameras() - 1) {
                        cameraIndex = 0;
                    }

                    camera = Camera.open(cameraIndex);
                    configureCamera(previewRatio);

                    videoRecorder.reopen();
                }
            }
            break;
            case R.id.im_filter:
                ToastUtils.showShortToast("拍照暂不支持滤镜");
                filterDialog.show();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
        // Listens only when the sensor can report orientation; onDestroy disables it again.
        orientationListener = new DeviceOrientationListener(this, SensorManager.SENSOR_DELAY_NORMAL);
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }

        textureView = findViewById(R.id.textureView);
        imageView = findViewById(R.id.imageView);
        videoView = findViewById(R.id.video_view);
        containerLayout = findViewById(R.id.container_layout);
        captureLayout = findViewById(R.id.capture_layout);
        captureLayout.setIconSrc(0, R.drawable.ic_filter_white_24dp);
        focusView = findViewById(R.id.focus_view);

        previewRenderer = new PreviewRenderer(getResources());      // 渲染预览
        filterDialog = new FilterPreviewDialog(this, filterCallback);   // 滤镜预览

        videoRecorder = new VideoRecorder();
        // One output path is created per activity instance and handed to the recorder before any
        // recording starts.
        savePath = FileHelper.createRecordVideoPath();
        videoRecorder.outputPath = savePath;
        textureView.setSurfaceTextureListener(new VideoSurfaceListener(this));

        // The capture button allows a maximum of 2000 and a minimum of 1000.
        captureLayout.setDuration(2 * 1000);
        captureLayout.setMinDuration(1000);
        captureLayout.setCaptureLisenter(new VideoRecordListener(this));
        captureLayout.setTypeLisenter(new VideoPreviewListener(this));
        captureLayout.setLeftClickListener(new CloseActivityListener(this));
        captureLayout.setMiddleClickListener(new ImageEditListener(this));
        captureLayout.setRightClickListener(new LocalVideoPickListener(this));

        findViewById(R.id.im_switch).setOnClickListener(this);
        findViewById(R.id.im_filter).setOnClickListener(this);

        // Runs CenterFocusRunnable 1000 ms after creation.
        textureView.postDelayed(new CenterFocusRunnable(this), 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        orientationListener.disable();
    }

    /**
     * Only a single-finger press starts focusing, and every touch event is reported as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (event.getPointerCount() == 1) {
                handleTouchFocus(event.getX(), event.getY());
            }
        }
        return true;
    }

    @Override
    public void onProgress(int progress) {
        previewRenderer.setProgress(progress);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        previewRenderer.onSurfaceSizeChanged(width, height);
        // The preview height and width are passed in swapped order before the matrix is flipped
        // with the arguments false and true.
        MatrixUtils.getMatrix(previewRenderer.transformMatrix, 1, previewHeight, previewWidth, width, height);
        MatrixUtils.flip(previewRenderer.transformMatrix, false, true);
    }

    /**
     * Inner class, so it writes the activity's orientationDegrees directly.
     */
    public class DeviceOrientationListener extends OrientationEventListener {
        public DeviceOrientationListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // OrientationEventListener reports -1 when no valid angle is available.
            if (orientation == -1) {
                //手机平放时，检测不到有效的角度
                return;
            }

            //转为90度计
            int degree = (orientation + 45) / 90 * 90 % 360;

            if(degree != orientationDegrees) {
                orientationDegrees = degree;
            }
        }
    }
}
