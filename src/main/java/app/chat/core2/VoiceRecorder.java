/*
 * Records microphone audio to an AMR-NB file and reports progress and outcome to a RecordListener.
 * start() builds and starts a MediaRecorder, then a timer thread samples it every 100 ms. Every
 * listener callback is posted to the handler, so it runs on the Looper of the thread that
 * constructed this object. stop() ends recording and, by elapsed time, reports either a too-short
 * take or the saved path.
 */
package app.chat.core2;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.voice.RecordListener;

import app.util.FileUtils;

import java.util.Timer;
import java.util.TimerTask;

public class VoiceRecorder {
    public RecordListener listener;
    public MediaRecorder recorder;
    public long startTime = System.currentTimeMillis();
    public String outputPath;
    /**
     * Handles only what == 1, sent by progress(), unboxing the Integer into a volume for
     * updateVolume.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            int what = msg.what;
            // 1：音量更新
            if (what == 1 && VoiceRecorder.this.listener != null) {
                VoiceRecorder.this.listener.updateVolume(((Integer)msg.obj));
            }
            return false;
        }
    });
    public Timer timer = new Timer();

    public static VoiceRecorder instance = null;

    public void start() {
        try {
            if (listener != null)
                handler.post(new RecorderPreparedNotifier(VoiceRecorder.this));
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // MediaRecorder needs source, then format, then encoder, then output file, all before
            // prepare(); a different order throws IllegalStateException, landing in the catch.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            outputPath = FileUtils.createAudioFilePath();
            if(TextUtils.isEmpty(outputPath)) {
                recorder.release();
                handler.post(new RecorderErrorNotifier(VoiceRecorder.this));
                return;
            }
            recorder.setOutputFile(outputPath);
            recorder.prepare();
            if (listener != null)
                handler.post(new RecorderStartNotifier(VoiceRecorder.this));
            recorder.start();
            // Taken after start() so elapsed time excludes preparation.
            startTime = System.currentTimeMillis();
            timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    // getMaxAmplitude returns the peak since its previous call, so each 100 ms
                    // tick sees only its own window.
                    int amplitude = recorder.getMaxAmplitude();
                    if (listener != null) {
                        long currTime = System.currentTimeMillis();
                        // Whole seconds since start, truncated: 2350 ms gives 2.
                        int duration = (int) ((currTime - startTime) / 1000L);
                        handler.post(new RecorderAmplitudeNotifier(VoiceRecorder.this, duration));
                        progress(amplitude);
                    }
                }
            }, 0, 100);
        } catch (Exception e) {
            e.printStackTrace();
            if (recorder != null)
                recorder.release();
            handler.post(new RecorderErrorNotifier(VoiceRecorder.this));
        }
    }

    public synchronized void stop() {
        if (timer != null)
            timer.cancel();
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                recorder.release();
            }
            long duration = System.currentTimeMillis() - startTime;
            // A take of 500 ms or less, e.g. 480 ms, is reported through the cancel notifier; 501
            // ms or more is reported as saved.
            if (duration <= 500) {
                if (listener != null)
                    handler.post(new RecorderCancelNotifier(VoiceRecorder.this));
            } else {
                String path = outputPath;
                if (listener != null)
                    handler.post(new RecorderFinishNotifier(VoiceRecorder.this, path));
            }
        } else if (listener != null) {
            handler.post(new RecorderStopNotifier(VoiceRecorder.this));
        }
    }

    private void progress(int volume) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = volume;
        handler.sendMessage(msg);
    }

}
