/*
 * Posted on each timer tick to pass the whole seconds recorded so far to the listener's timer
 * display.
 */
package app.voice;

public class ProgressUpdateTask implements Runnable {
    public final AudioRecorder recorder;
    public final int seconds;

    public ProgressUpdateTask(AudioRecorder recorder, int seconds) {
        this.recorder = recorder;
        this.seconds = seconds;
    }

    public void run() {
        recorder.listener.updateTimer(seconds);
    }
}
