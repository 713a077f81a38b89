/*
 * Marks the AudioPlayer failed (state -1) and tells its listeners when MediaPlayer reports an
 * error.
 */
package chat.audio.player;

import android.media.MediaPlayer;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final AudioPlayer audioPlayer;

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        audioPlayer.state = -1;
        if (audioPlayer.listeners != null) {
            audioPlayer.listeners.onError();
        }
        // Returning false makes MediaPlayer also call the completion listener, which resets the
        // player and sets state 4.
        return false;
    }

    public PlayerErrorListener(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }
}
