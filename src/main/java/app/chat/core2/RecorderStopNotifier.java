/*
 * Posted by VoiceRecorder.stop() when no MediaRecorder was ever created; calls the listener's
 * onRecordCancel.
 */
package app.chat.core2;

public class RecorderStopNotifier implements Runnable {
    public final VoiceRecorder recorder;

    public RecorderStopNotifier(VoiceRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        this.recorder.listener.onRecordCancel();
    }
}
