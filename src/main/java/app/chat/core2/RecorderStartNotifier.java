/*
 * Posted once MediaRecorder.prepare() succeeds, just before recording starts; calls the listener's
 * onRecordReady.
 */
package app.chat.core2;

public class RecorderStartNotifier implements Runnable {
    public final VoiceRecorder recorder;

    public RecorderStartNotifier(VoiceRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        this.recorder.listener.onRecordReady();
    }
}
