/*
 * Posted once the recorder is prepared, just before start(), to call the listener's onRecordReady.
 */
package app.voice;

public class RecordReadyTask implements Runnable {
    public final AudioRecorder recorder;

    public RecordReadyTask(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    public void run() {
        recorder.listener.onRecordReady();
    }
}
