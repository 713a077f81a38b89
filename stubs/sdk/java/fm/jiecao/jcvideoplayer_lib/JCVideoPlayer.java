package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the JieCao video player library: a plain video view. Every player is registered so
 * that {@link #releaseAllVideos()} can stop them all, as the screens do when they pause or switch
 * tabs.
 */
public class JCVideoPlayer extends FrameLayout {
    static final List<WeakReference<JCVideoPlayer>> PLAYERS = new ArrayList<>();

    /** Waiting for the end of buffering: the state to go back to, -1 for none. */
    public static int BACKUP_PLAYING_BUFFERING_STATE = -1;

    public final VideoView videoView;
    public String url;
    /** 0 normal, 2 playing, 3 buffering, 5 paused, 6 played to the end, 7 error. */
    public int currentState;
    public int bufferProgress;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        synchronized (PLAYERS) {
            PLAYERS.add(new WeakReference<>(this));
        }
    }

    /** Plays url; an empty url resumes the paused video. */
    public void play(String url) {
        if (TextUtils.isEmpty(url)) {
            videoView.start();
            return;
        }
        this.url = url;
        JCVideoPlayerManager.setCurrentJcvd(this);
        videoView.setVideoPath(url);
        videoView.start();
        currentState = 2;
    }

    public void pause() {
        videoView.pause();
        currentState = 5;
    }

    public void release() {
        videoView.stopPlayback();
        currentState = 0;
        if (isCurrentJcvd()) {
            JCVideoPlayerManager.setCurrentJcvd(null);
        }
    }

    public void setUiWitStateAndScreen(int state) {
        currentState = state;
    }

    public void setBufferProgress(int percent) {
        bufferProgress = percent;
    }

    public void onPrepared() {
        setUiWitStateAndScreen(2);
    }

    public void onAutoCompletion() {
        setUiWitStateAndScreen(6);
    }

    /** Whether this is the player that plays last. */
    public boolean isCurrentJcvd() {
        return JCVideoPlayerManager.getCurrentJcvd() == this;
    }

    /**
     * Stops every player that is still alive.
     */
    public static void releaseAllVideos() {
        List<JCVideoPlayer> alive = new ArrayList<>();
        synchronized (PLAYERS) {
            for (int i = PLAYERS.size() - 1; i >= 0; i--) {
                JCVideoPlayer player = PLAYERS.get(i).get();
                if (player == null) {
                    PLAYERS.remove(i);
                } else {
                    alive.add(player);
                }
            }
        }
        for (JCVideoPlayer player : alive) {
            player.release();
        }
    }

    /** Whether back left a full-screen player; this stand-in plays in place only, so never. */
    public static boolean backPress() {
        return false;
    }
}
