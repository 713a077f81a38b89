/*
 * Posted by VoiceRecorder.stop() for takes of 500 ms or less; calls the listener's onRecordError
 * on the handler thread.
 */
package app.chat.core2;

public class RecorderCancelNotifier implements Runnable {
    public final VoiceRecorder recorder;

    public RecorderCancelNotifier(VoiceRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        this.recorder.listener.onRecordError();
    }
}
