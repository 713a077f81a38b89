/*
 * Plays one local audio file at a time through a single shared MediaPlayer and broadcasts
 * completion, stop and error to registered listeners. The state field tracks the player: 1 while
 * preparing, 2 playing, 3 paused, 4 stopped or finished, -1 after a failure, 0 before first use.
 * playFile reads this state to decide whether to resume, restart or switch files, and seeking and
 * position reads act only while it is 2.
 */
package chat.audio.player;

import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class AudioPlayer {
    public static volatile AudioPlayer instance;
    public String currentPath;
    public ListenerSet listeners = new ListenerSet();
    public MediaPlayer mediaPlayer;
    public int state;

    public interface PlayerListener {
        void onCompletion(String path);

        void onStop(String path);

        void onError();
    }

    /**
     * Fans each event out to every registered listener; as a HashSet it holds a given listener
     * once and calls them in no set order.
     */
    public static class ListenerSet implements PlayerListener {
        public Set<PlayerListener> listeners = new HashSet<>();

        public ListenerSet() {
        }

        @Override
        public void onCompletion(String path) {
            for (PlayerListener listener : this.listeners) {
                listener.onCompletion(path);
            }
        }

        @Override
        public void onStop(String path) {
            for (PlayerListener listener : this.listeners) {
                listener.onStop(path);
            }
        }

        @Override
        public void onError() {
            for (PlayerListener listener : this.listeners) {
                listener.onError();
            }
        }
    }

    public AudioPlayer() {
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Reset returns the player to idle so the next playFile can set a new data source.
                AudioPlayer.this.state = 4;
                AudioPlayer.this.mediaPlayer.reset();
                if (AudioPlayer.this.listeners != null) {
                    AudioPlayer.this.listeners.onCompletion(AudioPlayer.this.currentPath);
                }
            }
        });
        this.mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
        this.mediaPlayer.setLooping(false);
    }

    /**
     * Double-checked locking on a volatile field creates one shared player even if several threads
     * ask at once.
     */
    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    public void play(String path) {
        File file = new File(path);
        // A path that does not exist is ignored, with no listener call.
        if (file.exists()) {
            playFile(file);
        }
    }

    public void stop() {
        this.mediaPlayer.stop();
        this.state = 4;
        if (this.listeners != null) {
            this.listeners.onStop(this.currentPath);
        }
    }

    public void pause() {
        this.mediaPlayer.pause();
        this.mediaPlayer.getDuration();
        this.state = 3;
    }

    public void addListener(PlayerListener listener) {
        if (listener != null) {
            this.listeners.listeners.add(listener);
        }
    }

    /**
     * Rounds to the nearest second, e.g. 2500 ms gives 3 and 2499 ms gives 2; returns 0 when not
     * playing, including while paused.
     */
    public int getCurrentSeconds() {
        if (this.state == 2) {
            return (int) Math.round(((double) this.mediaPlayer.getCurrentPosition()) / 1000.0d);
        }
        return 0;
    }

    public void seekTo(int msec) {
        if (this.state == 2) {
            this.mediaPlayer.seekTo(msec);
        }
    }

    public void playFile(File file) {
        // Playing anything, or paused on another file, stops it and notifies onStop before loading
        // the new file; paused on the same file resumes where it was. Asking for the file already
        // playing therefore restarts it from the beginning.
        if (this.state == 2 || (this.state == 3 && !file.getAbsolutePath().equals(this.currentPath))) {
            this.mediaPlayer.stop();
            if (this.listeners != null) {
                this.listeners.onStop(this.currentPath);
            }
        } else if (this.state == 3) {
            this.mediaPlayer.start();
            this.state = 2;
            return;
        }
        this.state = 1;
        try {
            this.currentPath = file.getAbsolutePath();
            // setDataSource works only on an idle player, and the player may be stopped or
            // finished here, so it is reset first.
            this.mediaPlayer.reset();
            this.mediaPlayer.setDataSource(this.currentPath);
            this.mediaPlayer.prepare();
            this.mediaPlayer.start();
            this.state = 2;
        } catch (IOException e) {
            this.state = -1;
            if (this.listeners != null) {
                this.listeners.onError();
            }
            e.printStackTrace();
        }
    }
}
