/*
 * Posted by VoiceRecorder.stop() for takes over 500 ms; hands the captured output path to the
 * listener's onRecordSaved.
 */
package app.chat.core2;

public class RecorderFinishNotifier implements Runnable {
    public final VoiceRecorder recorder;
    public final String path;

    public RecorderFinishNotifier(VoiceRecorder recorder, String path) {
        this.recorder = recorder;
        this.path = path;
    }

    @Override
    public void run() {
        this.recorder.listener.onRecordSaved(this.path);
    }
}
