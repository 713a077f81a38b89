/*
 * Posted when VoiceRecorder.start() has no output path or throws; calls the listener's
 * onRecordTooShort on the handler thread.
 */
package app.chat.core2;

public class RecorderErrorNotifier implements Runnable {
    public final VoiceRecorder recorder;

    public RecorderErrorNotifier(VoiceRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        this.recorder.listener.onRecordTooShort();
    }
}
