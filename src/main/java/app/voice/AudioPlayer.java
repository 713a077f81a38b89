/*
 * Wraps one MediaPlayer that plays a local or remote audio source and tracks progress in the
 * integer state field. play() chooses from state and the current source whether to reset and
 * prepare asynchronously, prepare again, or restart. stop() ends or abandons playback. MediaPlayer
 * callbacks update state and post messages to PlayerHandler, which calls the PlayerListener on the
 * handler's thread. Set listener before play(), because callbacks send messages only while it is
 * non-null.
 */
package app.voice;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/**
 * Audio Player
 *
 */
public class AudioPlayer {
    /**
     * 播放器的状态
     */
    public int state = StateNone;

    /**
     * play(), stop() and the callbacks share these values. Once prepare completes and start()
     * runs, state ends at StatePaused; completion sets StateStopped; stop() sets StateStop; errors
     * and reset set StateNone.
     */
    private static final int StateNone = 0;
    private static final int StateRecovering = 1;
    private static final int StateBuffering = 2;
    private static final int StatePlaying = 3;
    private static final int StatePaused = 4;
    private static final int StateStopped = 5;
    private static final int StateStop = 6;

    /**
     * 音源文件路径(本地or远程)
     */
    public String sourcePath;

    public MediaPlayer player;

    /**
     * 监听器
     */
    public PlayerListener listener;

    /**
     * 是否循环播放
     */
    public boolean looping;

    public PlayerHandler handler;


    /**
     * 预备完成
     */
    public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            // start() runs between these two assignments. The value left afterwards, StatePaused,
            // is one that play() leaves alone and that stop() checks together with isPlaying().
            state = StatePlaying;

            player.start();
            state = StatePaused;

            if (listener != null) {
                handler.obtainMessage(PlayerHandler.PREPARED).sendToTarget();
            }
        }
    };

    /**
     * 缓冲状态改变
     */
    public MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if (!(listener == null)) {
                Message msg = handler.obtainMessage(PlayerHandler.BUFFERING);
                msg.arg1 = percent;
                msg.sendToTarget();
            }
        }
    };

    /**
     * 播放发生错误
     */
    public MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            state = StateNone;
            if (listener != null) {
                handler.obtainMessage(PlayerHandler.ERROR).sendToTarget();
            }
            // Returning false makes MediaPlayer also call the completion listener. An error
            // therefore ends with a COMPLETION message after ERROR, while state stays StateNone.
            return false;
        }
    };

    /**
     * 播放完成
     */
    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Keeps StateNone after an error, so the next play() resets and sets the source again
            // even for the same path.
            if (state != StateNone) state = StateStopped;

            if (listener != null) {
                handler.obtainMessage(PlayerHandler.COMPLETION).sendToTarget();
            }
        }
    };

    /**
     * 更改播放进度
     */
    public MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mediaPlayer) {
            if (listener != null) {
                handler.obtainMessage(PlayerHandler.SEEK_COMPLETE).sendToTarget();
            }
        }
    };

    public AudioPlayer() {
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        player.setOnPreparedListener(preparedListener);
        player.setOnBufferingUpdateListener(bufferingListener);
        player.setOnCompletionListener(completionListener);
        player.setOnErrorListener(errorListener);
        player.setOnSeekCompleteListener(seekCompleteListener);


        // A no-argument Handler binds to the looper of the thread that constructs the player, so
        // listener calls arrive on that thread.
        handler = new PlayerHandler();
    }

    public void play(String path) {
        // Null or empty paths are ignored and state is left unchanged.
        if (TextUtils.isEmpty(path)) return;

        if (looping) {
            player.setLooping(false);
            looping = false;
        }

        try {
            // A new path, or any play after an error or reset, starts over: reset, set the source,
            // prepare asynchronously, then report onStart. Playback itself begins in the prepared
            // callback.
            if (state == StateNone || sourcePath == null || !sourcePath.equals(path)) {
                player.reset();
                state = StateNone;

                sourcePath = path;
                player.setDataSource(path);

                state = StateRecovering;
                player.prepareAsync();

                if (listener != null) listener.onStart();

                // State is StateBuffering on return; the prepared callback moves it on once
                // preparation ends.
                state = StateBuffering;
                return;
            }

            // After stop(), the same source needs a fresh prepare before it can start again.
            if (state == StateRecovering || state == StateStop) {
                player.prepareAsync();

                if (listener != null) listener.onStart();

                state = StateBuffering;
                return;
            }

            // While buffering or already started, a repeated call does nothing. A completed track
            // (StateStopped) is started again.
            if (state == StateBuffering) {

            } else if (state == StatePaused) {

            } else if (state == StatePlaying || state == StateStopped) {
                player.start();
                state = StatePaused;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        // During buffering, reset abandons the pending prepare and returns to StateNone, so the
        // next play() sets the source again.
        if (state == StateBuffering) {
            player.reset();
            state = StateNone;
        } else if (state == StatePaused && player.isPlaying() || state == StatePlaying || state == StateStopped) {
            // Reached when the player was started and is still playing, or is in StatePlaying or
            // StateStopped. StateStop makes the next play() of the same path prepare again.
            player.stop();
            state = StateStop;
        }
    }

    /**
     * Relays MediaPlayer callbacks to the listener by message code; arg1 carries the buffering
     * percentage.
     */
    public class PlayerHandler extends Handler {
        private static final int PREPARED = 1;
        private static final int BUFFERING = 2;
        private static final int ERROR = 3;
        private static final int COMPLETION = 4;
        private static final int SEEK_COMPLETE = 5;

        @Override
        public void handleMessage(Message msg) {
            // Checked again because the listener may have been cleared after the message was sent.
            if (listener == null) return;

            switch (msg.what) {
                case PREPARED:
                    listener.onPrepared2();
                    break;
                case BUFFERING:
                    listener.onBuffering(msg.arg1);
                    break;
                case ERROR:
                    listener.onError2();
                    break;
                case COMPLETION:
                    listener.onCompletion2();
                    break;
                case SEEK_COMPLETE:
                    listener.onSeekComplete2();
                    break;
            }
        }
    }

    public interface PlayerListener {
        void onStart();

        /**
         * 播放预备完成
         */
        void onPrepared2();

        /**
         * 缓冲状态改变
         *
         * @param percent 进度百分比
         */
        void onBuffering(int percent);

        /**
         * 播放发生错误
         */
        void onError2();

        /**
         * 播放完成
         */
        void onCompletion2();

        /**
         * 更改播放进度
         */
        void onSeekComplete2();
    }

}
