/*
 * Posted first thing in VoiceRecorder.start(), before the MediaRecorder exists; calls the
 * listener's showPopup.
 */
package app.chat.core2;

public class RecorderPreparedNotifier implements Runnable {
    public final VoiceRecorder recorder;

    public RecorderPreparedNotifier(VoiceRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        this.recorder.listener.showPopup();
    }
}
