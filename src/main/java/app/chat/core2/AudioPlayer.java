/*
 * Plays one audio file at a time through a MediaPlayer and reports the end of playback to a
 * PlaybackListener. play() first stops any earlier timer and player. It then wires completion and
 * error listeners that cancel the timer, notify the listener and free the player, and finally
 * prepares synchronously and starts. release() stops the timer and player and always ends by
 * running stateCallback, which also calls listener.onComplete, so an explicit stop notifies the
 * same listener as a natural end.
 */
package app.chat.core2;

import android.media.MediaPlayer;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @ClassName AudioPlayer
 * @Description 音频播放工具类
 */
public class AudioPlayer {

    public MediaPlayer player;
    /**
     * Runs from the finally block of release(); the player argument is ignored and only the
     * listener, if set, is notified.
     */
    public PlayerStateCallback stateCallback = new PlayerStateCallback() {
        @Override
        public void onStateChanged(MediaPlayer player) {
            if (null != listener) {
                listener.onComplete();
            }
        }
    };
    public AudioPlayer.PlaybackListener listener;
    public Timer timer = new Timer();
    /**
     * Created without a Looper argument, so it posts to the Looper of the thread that constructs
     * this object; constructing it on a thread without one throws.
     */
    public Handler handler = new Handler();

    public void play(String path) {
        try {
                // The old timer and player are stopped first so a repeated play() call replaces
                // the earlier playback rather than overlapping it.
                if (timer != null) {
                    timer.cancel();
                }
                if (player != null) {
                    player.release();
                }
                player = new MediaPlayer();
                // 播放错误监听事件
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        try {
                            timer.cancel();
                            if (null != listener) {
                                listener.onComplete();
                            }
                            player.reset();
                            player.release();
                        } catch (Exception e1) {
                            e1.fillInStackTrace();
                        }
                        // Returning false marks the error as unhandled, so MediaPlayer then also
                        // invokes the completion listener.
                        return false;
                    }
                });

                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        try {
                            timer.cancel();
                            if (null != listener) {
                                listener.onComplete();
                            }
                            player.reset();
                            player.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            player.setLooping(false);
            // MediaPlayer needs this order: data source, then prepare(), which blocks until ready,
            // then start(); any failure jumps to the catch below.
            player.setDataSource(path);
            player.prepare();
            player.start();
            timer = new Timer();
            // Starts at once and repeats every 500 ms, handing each tick to the handler's thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                player.getCurrentPosition();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            }, 0, 500);

        } catch (Exception e) {
            e.printStackTrace();
            if (player != null) {
                player.release();
            }
        }
    }

    public void release() {
        try {
            if(timer != null)
                timer.cancel();
            if (player != null) {
                player.reset();
                player.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            stateCallback.onStateChanged(player);
            player = null;
        }
    }

    public interface PlaybackListener {
        void onComplete();
    }

    public interface PlayerStateCallback {
        void onStateChanged(MediaPlayer player);
    }

}
