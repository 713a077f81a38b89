/*
 * Carries the finished file path to the listener when a recording lasted more than 500 ms.
 */
package app.voice;

public class SaveRecordTask implements Runnable {
    public final AudioRecorder recorder;
    public final String filePath;

    public SaveRecordTask(AudioRecorder recorder, String filePath) {
        this.recorder = recorder;
        this.filePath = filePath;
    }

    public void run() {
        recorder.listener.onRecordSaved(filePath);
    }
}
