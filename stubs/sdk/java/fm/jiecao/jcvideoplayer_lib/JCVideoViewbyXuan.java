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
 * Stand-in for the JieCao player's plain video view as the app customised it (its members keep the
 * short names the callers use), on Android's MediaPlayer: h(path) plays a file (an empty path
 * resumes), j() and g() pause, i() releases (the length stays known). The callback g_4 hears prepared, pause, completion and
 * errors.
 */
public class JCVideoViewbyXuan extends TextureView implements TextureView.SurfaceTextureListener {
    /** State: 0 new, 2 playing, 5 paused. */
    public int b;
    /** The path playing. */
    public String d_4;
    public PlayerCallback g_4;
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

    public void h(String path) {
        if (TextUtils.isEmpty(path)) {
            if (player != null && prepared) {
                player.start();
                b = 2;
                if (g_4 != null) g_4.onStart();
            }
            return;
        }
        i();
        d_4 = path;
        duration = 0;
        player = new MediaPlayer();
        if (isAvailable()) {
            player.setSurface(new Surface(getSurfaceTexture()));
        }
        player.setOnPreparedListener(mp -> {
            prepared = true;
            duration = mp.getDuration();
            mp.start();
            if (g_4 != null) g_4.onPrepared();
            b = 2;
        });
        player.setOnCompletionListener(mp -> {
            if (g_4 != null) g_4.onCompletion();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (g_4 != null) g_4.onError();
            return true;
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            if (g_4 != null) g_4.onError();
        }
    }

    public void j() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            b = 5;
            if (g_4 != null) g_4.onPause();
        }
    }

    public void g() {
        j();
    }

    public void i() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        b = 0;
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
