/*
 * Posted first in startRecording() so the listener shows the recording popup.
 */
package app.voice;

public class StartRecordTask implements Runnable {
    public final AudioRecorder recorder;

    public StartRecordTask(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    public void run() {
        recorder.listener.showPopup();
    }
}
