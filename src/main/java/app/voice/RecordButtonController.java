/*
 * Turns press, slide and release on a record button into recording actions and shows their state
 * in a RecordPopup. onTouch() starts the shared AudioRecorder on press, switches to cancel mode
 * when the finger moves more than 80 px above its start point, and finishes or cancels on release.
 * The recorder's listener callbacks then update the popup and report to the RecordCallback.
 * Constructing a controller replaces the shared recorder's listener, so only the most recently
 * built controller receives its events.
 */
package app.voice;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;

/**
 * 录音按钮点击控制器
 *
 */
public class RecordButtonController implements View.OnTouchListener, RecordListener {
    public Context context;
    public RecordPopup popup;
    public AudioRecorder recorder;

    public RecordCallback callback;

    /**
     * 最后录音完成的时间
     */
    public long startTime = System.currentTimeMillis();

    public int touchStartY = 0;

    /**
     * 最后录音时长
     */
    public int recordedSeconds;

    /**
     * 是否能启动录音
     */
    public boolean canRecord = true;

    public RecordButtonController(Context context) {
        this.context = context;

        popup = new RecordPopup(context);

        if (AudioRecorder.instance == null) AudioRecorder.instance = new AudioRecorder();

        recorder = AudioRecorder.instance;
        recorder.listener = this;
    }

    @Override
    public void onRecordReady() {
    }

    @Override
    public void showPopup() {
        // The popup context must be an Activity; its decor view anchors the window at screen
        // center.
        if (!popup.window.isShowing()) {
            popup.window.showAtLocation(((Activity) popup.context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onRecordError() {
        popup.dismiss();

        // Reached when a take lasted 500 ms or less; the toast uses the record_too_short string.
        if (callback != null) callback.onRecordDone();

        ToastUtils.showShortResToastAgain(R.string.record_too_short);
    }

    @Override
    public void onRecordSaved(String path) {
        popup.dismiss();

        // recordedSeconds holds the last timer value, capped at 60.
        if (callback != null) callback.onRecordFinished(path, recordedSeconds);
    }

    @Override
    public void onRecordTooShort() {
        // Reached when the recorder could not start; the toast uses the record_failed string.
        popup.dismiss();

        if (callback != null) callback.onRecordDone();

        ToastUtils.showShortResToastAgain(R.string.record_failed);
    }

    @Override
    public void onRecordCancel() {
        popup.dismiss();

        if (callback != null) callback.onRecordDone();
    }

    @Override
    public void updateVolume(int volume) {
        // Amplitude maps to drawables v1 to v7 by thousands: 3,500 gives v3, anything under 2,000
        // gives v1, and anything from 7,000 up gives v7.
        int level = volume / 1000;
        if (level < 1) {
            level = 1;
        } else if (level > 7) {
            level = 7;
        }

        Context c = popup.context;
        int resId = c.getResources().getIdentifier("v" + level, "drawable", c.getPackageName());
        popup.volumeImage.setImageResource(resId);
    }

    @Override
    public void updateTimer(int seconds) {
        popup.timeText.setText(seconds + "s");

        // At 60 seconds the timer ends the take. With canRecord false, presses and moves are
        // ignored, and the following release only sets canRecord back to true instead of finishing
        // again.
        if (seconds >= 60) {
            //达到录音最大时长,停止录音
            recordedSeconds = 60;

            canRecord = false;
            if (recorder.recording) startTime = System.currentTimeMillis();

            if (popup.isCancelShown()) {
                recorder.cancelRecording();
            } else {
                recorder.finishRecording();
            }
        } else {
            recordedSeconds = seconds;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (!canRecord) return true;
            this.touchStartY = (int)motionEvent.getY();

            // A press within 100 ms of the last finish or cancel is ignored, and so is a press
            // while already recording.
            if (System.currentTimeMillis() - startTime > 100) {
                if (!recorder.recording) {
                    if (callback != null) callback.onPopupShow();

                    popup.hintLayout.setVisibility(View.VISIBLE);
                    popup.cancelImage.setVisibility(View.GONE);
                    popup.hintText.setText(R.string.record_upslide_cue);
                    popup.timeText.setText("0''");
                    recorder.startRecording();
                    // Re-dispatching the press as a move runs the slide check once at the start
                    // position.
                    motionEvent.setAction(MotionEvent.ACTION_MOVE);
                    view.dispatchTouchEvent(motionEvent);
                }
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            if (!canRecord) return true;
            if (recorder.recording) {
                if (!popup.isCancelShown()) {
                    int currentY = (int)motionEvent.getY();

                    // Example: a start at y 500 with the finger at 400 gives 100, which is over
                    // 80, so cancel mode shows; back at 430 gives 70 and the hint returns.
                    if (touchStartY - currentY > 80) {
                        popup.hintLayout.setVisibility(View.GONE);
                        popup.cancelImage.setVisibility(View.VISIBLE);
                        popup.hintText.setText(R.string.record_cancel_cue);
                    }
                } else {
                    int currentY = (int)motionEvent.getY();

                    if (touchStartY - currentY <= 80) {
                        popup.hintLayout.setVisibility(View.VISIBLE);
                        popup.cancelImage.setVisibility(View.GONE);
                        popup.hintText.setText(R.string.record_upslide_cue);
                    }
                }
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            this.touchStartY = 0;
            if (!canRecord) {
                canRecord = true;
                return true;
            }

            if (recorder.recording) startTime = System.currentTimeMillis();

            // Releasing in cancel mode deletes the take; otherwise a running recording is
            // finished, then saved or rejected by its length.
            if (popup.isCancelShown()) {
                recorder.cancelRecording();
            } else {
                if (recorder.recording) recorder.finishRecording();
            }
        }

        return true;
    }





}
