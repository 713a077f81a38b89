/*
 * Posted when a finished recording lasted 500 ms or less; calls the listener's onRecordError.
 */
package app.voice;

public class StopRecordTask implements Runnable {
    public final AudioRecorder recorder;

    public StopRecordTask(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    public void run() {
        recorder.listener.onRecordError();
    }
}
