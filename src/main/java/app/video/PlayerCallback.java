/*
 * Playback event listener; VideoPlayerManager calls onPrepared, onError and onCompletion on the
 * main thread.
 */
package app.video;

public interface PlayerCallback {
    void onStart();
    void onPause();
    void onError();
    void onCompletion();
    void onPrepared();
}
