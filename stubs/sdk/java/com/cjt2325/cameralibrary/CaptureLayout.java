/*
 * The touch listener posts startRecord HOLD_MILLIS after a press. A release before that removes it
 * and reports a photo; a later release finds recording set and calls stopRecord, which stopTask
 * also runs once duration has passed, and the recording flag lets only the first of the two
 * report. A recording that is long enough swaps the capture row for the confirm row with the
 * middle button hidden, while showConfirmButtons, called from outside after a photo, shows the
 * middle button.
 */
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import camera.listener.CameraActionListener;
import camera.listener.CameraConfirmListener;
import camera.listener.CameraRecordListener;

/**
 * Stand-in for the camera library's capture bar: a tap on the capture button takes a photo, a hold
 * records until release or the longest duration (a shorter one than the least duration is
 * refused); then confirm and cancel buttons, and the middle (edit) button after a photo.
 */
public class CaptureLayout extends LinearLayout {
    /** How long a press lasts before it records. */
    static final long HOLD_MILLIS = 500;
    public final TextView tipView;
    public final ImageView leftButton;
    public final TextView captureButton;
    public final ImageView rightButton;
    public final TextView cancelButton;
    public final TextView middleButton;
    public final TextView confirmButton;
    final LinearLayout captureRow;
    final LinearLayout confirmRow;
    int duration = 10000;
    int minDuration = 1500;
    long recordStart;
    boolean recording;
    CameraRecordListener recordListener;
    CameraConfirmListener typeListener;
    final Runnable stopTask = this::stopRecord;
    final Runnable startRecord = () -> {
        recording = true;
        recordStart = SystemClock.uptimeMillis();
        if (recordListener != null) {
            recordListener.onRecordStart();
        }
        postDelayed(stopTask, duration);
    };

    public CaptureLayout(Context context) {
        this(context, null);
    }

    public CaptureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        tipView = new TextView(context);
        tipView.setText("轻触拍照，按住摄像");
        addView(tipView);
        captureRow = new LinearLayout(context);
        confirmRow = new LinearLayout(context);
        leftButton = new ImageView(context);
        captureButton = new TextView(context);
        captureButton.setText("●");
        captureButton.setTextSize(48);
        rightButton = new ImageView(context);
        cancelButton = button("取消");
        middleButton = button("编辑");
        confirmButton = button("确定");
        captureRow.addView(leftButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        captureRow.addView(captureButton);
        captureRow.addView(rightButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        confirmRow.addView(cancelButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        confirmRow.addView(middleButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        confirmRow.addView(confirmButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(captureRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(confirmRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        confirmRow.setVisibility(GONE);
        captureButton.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                postDelayed(startRecord, HOLD_MILLIS);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                removeCallbacks(startRecord);
                if (recording) {
                    stopRecord();
                } else if (recordListener != null) {
                    recordListener.onTakePhoto();
                }
            }
            return true;
        });
        cancelButton.setOnClickListener(v -> {
            if (typeListener != null) {
                typeListener.cancel();
            }
        });
        confirmButton.setOnClickListener(v -> {
            if (typeListener != null) {
                typeListener.onConfirm();
            }
        });
    }

    TextView button(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    void stopRecord() {
        if (!recording) {
            return;
        }
        recording = false;
        removeCallbacks(stopTask);
        long time = SystemClock.uptimeMillis() - recordStart;
        if (time < minDuration) {
            recordListener.onRecordTooShort(time);
        } else {
            recordListener.onRecordStop(time);
            showConfirmButtons();
            middleButton.setVisibility(GONE);
        }
    }

    public void setIconSrc(int left, int right) {
        if (left != 0) {
            leftButton.setImageResource(left);
        }
        if (right != 0) {
            rightButton.setImageResource(right);
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public void setCaptureLisenter(CameraRecordListener listener) {
        recordListener = listener;
    }

    public void setTypeLisenter(CameraConfirmListener listener) {
        typeListener = listener;
    }

    public void setLeftClickListener(CameraActionListener listener) {
        leftButton.setOnClickListener(v -> listener.onClick());
    }

    public void setMiddleClickListener(CameraActionListener listener) {
        middleButton.setOnClickListener(v -> listener.onClick());
    }

    public void setRightClickListener(CameraActionListener listener) {
        rightButton.setOnClickListener(v -> listener.onClick());
    }

    /** Back to the capture button. */
    public void reset() {
        recording = false;
        confirmRow.setVisibility(GONE);
        captureRow.setVisibility(VISIBLE);
        tipView.setText("轻触拍照，按住摄像");
    }

    /**
     * This only sets the tip text, whereas the library's version also fades the tip in with an
     * alpha animation.
     */
    public void setTextWithAnimation(String text) {
        tipView.setText(text);
    }

    public void showConfirmButtons() {
        captureRow.setVisibility(GONE);
        confirmRow.setVisibility(VISIBLE);
        middleButton.setVisibility(VISIBLE);
    }

    public void hideProgress() {
        tipView.setText("");
    }
}
