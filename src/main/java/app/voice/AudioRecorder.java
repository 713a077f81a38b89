/*
 * Records microphone audio to an AMR-NB file while holding transient audio focus, and reports
 * progress to a RecordListener. startRecording() sets up MediaRecorder and a 100 ms Timer that
 * samples amplitude and elapsed seconds; finishRecording() or cancelRecording() ends the take.
 * Listener calls are posted as Runnable tasks and messages onto handler, so they run on its
 * looper's thread, not the timer thread. The timer tick, finishRecording() and cancelRecording()
 * synchronize on this instance, and the tick checks recording, so it does not read amplitude after
 * those methods release the recorder.
 */
package app.voice;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import app.util.FileUtils;

import org.prirenia.iimm.chat.MyApplication;

/**
 * Audio Recorder
 */
public class AudioRecorder {
    public RecordListener listener;

    public static AudioRecorder instance;

    public MediaRecorder mediaRecorder;

    public String filePath;

    public long startTime = System.currentTimeMillis();

    public Timer timer = new Timer();
    public AudioManager audioManager;

    /**
     * Lets requestFocus() and abandonFocus() return early when focus is already in the wanted
     * state.
     */
    public boolean focusHeld;

    /**
     * Bound to the looper of the constructing thread. Message 1 carries the latest amplitude for
     * updateVolume.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                if (listener != null) listener.updateVolume((int)msg.obj);
            }

            return false;
        }
    });

    public boolean recording = false;


    /**
     * In every case focusHeld is set before the call, so requestFocus() and abandonFocus() return
     * at once here and only the flag changes.
     */
    public AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int changeType) {
            switch (changeType) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    focusHeld = true;
                    requestFocus();
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    focusHeld = true;
                    requestFocus();
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                    focusHeld = true;
                    requestFocus();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    // Loss of audio focus of unknown duration
                    focusHeld = false;
                    abandonFocus();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // Transient loss of audio focus
                    focusHeld = false;
                    abandonFocus();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    focusHeld = false;
                    abandonFocus();
                    break;
                default:
                    // Unknown Audio Focus state.
                    break;
            }
        }
    };

    public void startRecording() {
        try {
            requestFocus();

            // The popup is requested before setup, so it appears even if setup then fails and the
            // error task dismisses it.
            if (listener != null) handler.post(new StartRecordTask(this));

            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC); // 从麦克风录制,需在setOutputFormat前调用
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB); // 设置音频的格式.amr
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);    // 设置声音的编码.

            filePath = FileUtils.createAudioFilePath();

            // An empty path aborts the start: the recorder is released, focus is dropped and the
            // listener is told through RecordErrorTask.
            if (TextUtils.isEmpty(filePath)) {
                releaseFailedStart();
                handler.post(new RecordErrorTask(this));
                return;
            }

            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();

            if (listener != null) handler.post(new RecordReadyTask(this));

            mediaRecorder.start();

            // startTime is reset only after start(), so elapsed seconds and the 500 ms check in
            // finishRecording() count from the moment recording began.
            startTime = System.currentTimeMillis();
            recording = true;

            timer = new Timer();

            // Runs at once and then every 100 ms until finishRecording() or cancelRecording()
            // cancels the timer.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    int volume;
                    synchronized (AudioRecorder.this) {
                        if (!recording) return;
                        volume = mediaRecorder.getMaxAmplitude();
                    }

                    if (listener != null) {
                        // Whole seconds, truncated: 2,950 ms elapsed gives 2.
                        int seconds = (int)((System.currentTimeMillis() - startTime) / 1000);
                        handler.post(new ProgressUpdateTask(AudioRecorder.this, seconds));

                        Message message = new Message();
                        message.what = 1;
                        message.obj = volume;
                        handler.sendMessage(message);
                    }

                }
            }, 0, 100);

        } catch (Exception e) {
            // Any setup failure releases the recorder, abandons focus and reports through
            // RecordErrorTask.
            e.printStackTrace();
            releaseFailedStart();
            handler.post(new RecordErrorTask(this));
        }

    }

    private void releaseFailedStart() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
        }
        abandonFocus();
    }

    /**
     * Stops the timer and recorder, then reports by duration: more than 500 ms since start posts
     * SaveRecordTask with the path, and 500 ms or less posts StopRecordTask. With no recorder it
     * posts CancelRecordTask. Returns filePath in every case, even for a short take.
     */
    public synchronized String finishRecording() {
        if (timer != null) timer.cancel();

        if (mediaRecorder != null) {
            try {
                // stop() throws when no valid audio was captured; release() runs regardless.
                mediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mediaRecorder.release();// 释放资源
            }

            if(System.currentTimeMillis() - startTime > 500) {
                String tempFile = this.filePath;
                if (listener != null) handler.post(new SaveRecordTask(this, tempFile));
            } else {
                if (listener != null) handler.post(new StopRecordTask(this));
            }
        } else {
            if (listener != null) handler.post(new CancelRecordTask(this));
        }

        recording = false;

        abandonFocus();

        return filePath;
    }

    /**
     * Releases without stop(). The file is deleted now.
     */
    public synchronized void cancelRecording() {
        if (timer != null) timer.cancel();

        if (mediaRecorder != null) {
            try {
                mediaRecorder.release();// 释放资源
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The partial file is deleted, and the delete result is ignored.
            File f = new File(filePath);
            f.delete();

            if (listener != null) handler.post(new CancelRecordTask(this));
        }

        recording = false;

        abandonFocus();
    }

    public final AudioManager getAudioManager() {

        if (audioManager == null) {
            synchronized (this) {
                if (audioManager == null) {
                    audioManager = (AudioManager)MyApplication.appContext.getSystemService(Context.AUDIO_SERVICE);
                }
            }
        }
        return audioManager;
    }

    /**
     * Asks for transient focus on the music stream. focusHeld becomes true only when the request
     * is granted, so after a refusal the next call asks again.
     */
    public final void requestFocus() {
        if (focusHeld) {
            return;
        } else if (getAudioManager().requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            focusHeld = true;
        }
    }

    public final void abandonFocus() {
        if (!focusHeld) {
            return;
        }
        getAudioManager().abandonAudioFocus(focusChangeListener);
        focusHeld = false;
    }

}
