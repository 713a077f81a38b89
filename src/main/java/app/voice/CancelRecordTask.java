/*
 * Posted by AudioRecorder onto its handler to report a cancelled recording to the listener.
 */
package app.voice;

public class CancelRecordTask implements Runnable {
    public final AudioRecorder recorder;

    public CancelRecordTask(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    public void run() {
        recorder.listener.onRecordCancel();
    }
}
