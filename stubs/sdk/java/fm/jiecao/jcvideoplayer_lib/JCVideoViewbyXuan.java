package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import app.video.PlayerCallback;

/**
 * Stand-in for the JieCao player's plain video view as the app customised it (its members are named
 * by their use), on Android's MediaPlayer: play(path) plays a file (an empty path
 * resumes), pause() and pauseVideo() pause, release() releases (the length stays known). The callback hears prepared, pause, completion and
 * errors.
 */
public class JCVideoViewbyXuan extends TextureView implements TextureView.SurfaceTextureListener {
    /** State: 0 new, 2 playing, 5 paused. */
    public int currentState;
    /** The path playing. */
    public String currentPath;
    public PlayerCallback callback;
    public MediaPlayer player;
    private boolean prepared;
    /** Length of the last file prepared, kept after release. */
    private int duration;

    public JCVideoViewbyXuan(Context context) {
        this(context, null);
    }

    public JCVideoViewbyXuan(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void play(String path) {
        if (TextUtils.isEmpty(path)) {
            if (player != null && prepared) {
                player.start();
                currentState = 2;
                if (callback != null) callback.onStart();
            }
            return;
        }
        release();
        currentPath = path;
        duration = 0;
        player = new MediaPlayer();
        if (isAvailable()) {
            player.setSurface(new Surface(getSurfaceTexture()));
        }
        player.setOnPreparedListener(mp -> {
            prepared = true;
            duration = mp.getDuration();
            mp.start();
            if (callback != null) callback.onPrepared();
            currentState = 2;
        });
        player.setOnCompletionListener(mp -> {
            if (callback != null) callback.onCompletion();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (callback != null) callback.onError();
            return true;
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            if (callback != null) callback.onError();
        }
    }

    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            currentState = 5;
            if (callback != null) callback.onPause();
        }
    }

    public void pauseVideo() {
        pause();
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        currentState = 0;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (player != null) {
            player.setSurface(new Surface(surface));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
