/*
 * Posted when recording setup fails; calls the listener's onRecordTooShort.
 */
package app.voice;

public class RecordErrorTask implements Runnable {
    public final AudioRecorder recorder;

    public RecordErrorTask(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    public void run() {
        recorder.listener.onRecordTooShort();
    }
}
