/*
 * Runnable posted to the recorder's handler that passes its int to listener.updateTimer;
 * VoiceRecorder supplies elapsed whole seconds, and the listener is read when the task runs.
 */
package app.chat.core2;

public class RecorderAmplitudeNotifier implements Runnable {
    public final VoiceRecorder recorder;
    public final int amplitude;

    public RecorderAmplitudeNotifier(VoiceRecorder recorder, int amplitude) {
        this.recorder = recorder;
        this.amplitude = amplitude;
    }

    @Override
    public void run() {
        this.recorder.listener.updateTimer(amplitude);
    }
}
