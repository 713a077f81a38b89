/*
 * Drives a single MediaPlayer from a background HandlerThread and relays its callbacks to the main
 * thread. There they update the player view returned by JCVideoPlayerManager.getCurrentJcvd and
 * the static PlayerCallback listener. Message 0 rebuilds the MediaPlayer for the static url and
 * message 2 releases it; both run in queue order on the handler thread. The static SurfaceTexture
 * is kept across TextureView instances: its first availability triggers a release and then a
 * prepare, and later views get the stored texture back. The url must be set before the surface
 * becomes available, because preparing reads it then.
 */
package app.video;

import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.TextureView;

import fm.jiecao.jcvideoplayer_lib.JCResizeTextureView;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import java.util.Objects;

public class VideoPlayerManager implements TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {
    public static JCResizeTextureView textureView;
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static VideoPlayerManager instance;
    /**
     * Optional; every relay checks it for null before calling it.
     */
    public static PlayerCallback listener;
    public MediaPlayer mediaPlayer = new MediaPlayer();
    public HandlerThread handlerThread;
    /**
     * Bound to the Looper of the thread that constructs the singleton, so callbacks posted here
     * run there; that thread needs a Looper.
     */
    public Handler mainHandler;
    public PlayerHandler handler;
    public static String url;
    /**
     * While this is non-null, onSurfaceTextureDestroyed returns false, so the TextureView does not
     * release the texture and a later view can reuse it.
     */
    public static SurfaceTexture surfaceTexture;
    /**
     * Zero means the size is not yet known; reset on each prepare and filled in by
     * onVideoSizeChanged.
     */
    public int videoWidth = 0;
    public int videoHeight = 0;

    public VideoPlayerManager() {
        handlerThread = new HandlerThread("JieCaoVideoPlayer");
        handlerThread.start();
        // Messages go to the background thread, which keeps MediaPlayer setup off the caller's
        // thread.
        handler = new PlayerHandler(handlerThread.getLooper());
        mainHandler = new Handler();
    }

    public static VideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        return instance;
    }

    public Point getVideoSize() {
        // Returns null until both dimensions are non-zero, so callers must handle a missing size.
        if (videoWidth != 0 && videoHeight != 0) {
            return new Point(videoWidth, videoHeight);
        }
        return null;
    }

    public void release() {
        mediaPlayer.release();
        // Releases on the calling thread, then runs the completion relay so the view and the
        // listener see the end of playback.
        onCompletion(mediaPlayer);
    }

    public void sendRelease() {
        Message message = new Message();
        // Queued behind any earlier message, so this release runs before a prepare sent
        // afterwards.
        message.what = 2;
        handler.sendMessage(message);
    }

    public class PlayerHandler extends Handler {

        public PlayerHandler(Looper loop) {
            super(loop);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    try {
                        // Cleared so that getVideoSize returns null until the new video reports
                        // its size.
                        videoWidth = 0;
                        videoHeight = 0;
                        // The previous player is released before a new one is built, because a
                        // released MediaPlayer cannot be reused.
                        mediaPlayer.release();
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.setLooping(false);
                        mediaPlayer.setOnPreparedListener(VideoPlayerManager.this);
                        mediaPlayer.setOnCompletionListener(VideoPlayerManager.this);
                        mediaPlayer.setOnBufferingUpdateListener(VideoPlayerManager.this);
                        mediaPlayer.setScreenOnWhilePlaying(true);
                        mediaPlayer.setOnSeekCompleteListener(VideoPlayerManager.this);
                        mediaPlayer.setOnErrorListener(VideoPlayerManager.this);
                        mediaPlayer.setOnInfoListener(VideoPlayerManager.this);
                        mediaPlayer.setOnVideoSizeChangedListener(VideoPlayerManager.this);
                        // Preparation finishes asynchronously; onPrepared then starts playback.
                        mediaPlayer.prepareAsync();
                        if (surfaceTexture != null) {
                            Surface surface = new Surface(surfaceTexture);
                            mediaPlayer.setSurface(surface);
                            surface.release();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        e.getMessage();
                        // Any exception during setup is reported through the same error relay as a
                        // playback error.
                        onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                    }
                    break;
                case 2:
                    mediaPlayer.release();
                    break;
            }
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, final int percent) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (JCVideoPlayerManager.getCurrentJcvd() != null) {
                    JCVideoPlayerManager.getCurrentJcvd().setBufferProgress(percent);
                }
            }
        });

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (JCVideoPlayerManager.getCurrentJcvd() != null) {
                    JCVideoPlayerManager.getCurrentJcvd().onAutoCompletion();
                }
                if (listener != null) {
                    listener.onCompletion();
                }
            }
        });

    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, final int what, final int extra) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (JCVideoPlayerManager.getCurrentJcvd() != null) {
                    JCVideoPlayer player = JCVideoPlayerManager.getCurrentJcvd();
                    player.hashCode();
                    // errors 38 and -38 leave the player's state unchanged
                    if (what != 38 && what != -38) {
                        player.setUiWitStateAndScreen(7);
                        if (player.isCurrentJcvd()) {
                            // The release is queued on the handler thread rather than run here on
                            // the main thread.
                            VideoPlayerManager.getInstance().sendRelease();
                        }
                    }
                }
                if (listener != null) {
                    listener.onError();
                }
            }
        });

        // Returning true marks the error as handled, so MediaPlayer does not follow it with
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, final int what, final int extra) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (JCVideoPlayerManager.getCurrentJcvd() != null) {
                    JCVideoPlayer player = JCVideoPlayerManager.getCurrentJcvd();
                    Objects.requireNonNull(player);
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        // remember the state before buffering and show the buffering state
                        int state = player.currentState;
                        // When the state is already 3, nothing is saved, so a repeated buffering
                        // start cannot overwrite the saved state with 3 itself.
                        if (state != 3) {
                            JCVideoPlayer.BACKUP_PLAYING_BUFFERING_STATE = state;
                            player.setUiWitStateAndScreen(3);
                        }
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        // restore the state remembered when buffering started
                        int backupState = JCVideoPlayer.BACKUP_PLAYING_BUFFERING_STATE;
                        // -1 marks that no state is saved, so an end without a matching start
                        // changes nothing.
                        if (backupState != -1) {
                            player.setUiWitStateAndScreen(backupState);
                            JCVideoPlayer.BACKUP_PLAYING_BUFFERING_STATE = -1;
                        }
                    }
                }
            }
        });

        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Playback starts before the view and the listener are notified on the main thread.
        this.mediaPlayer.start();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (JCVideoPlayerManager.getCurrentJcvd() != null) {
                    JCVideoPlayerManager.getCurrentJcvd().onPrepared();
                }
                if (listener != null) {
                    listener.onPrepared();
                }
            }
        });

    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (JCVideoPlayerManager.getCurrentJcvd() != null) {
                    Objects.requireNonNull(JCVideoPlayerManager.getCurrentJcvd());
                }
            }
        });

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        hashCode();
        // On the first surface, store it, queue a release and then a prepare; both messages run in
        // that order on the handler thread.
        if (surfaceTexture == null) {
            surfaceTexture = surface;
            this.sendRelease();
            Message message = new Message();
            message.what = 0;
            handler.sendMessage(message);
        } else {
            // Later views get the stored texture, so the running video keeps its surface instead
            // of being prepared again.
            textureView.setSurfaceTexture(surfaceTexture);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returns true only when no texture is stored, which lets the view release a texture that
        // nothing reuses.
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        hashCode();
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        // Stored before posting, so getVideoSize already returns the new size when the posted
        // runnable runs.
        videoWidth = width;
        videoHeight = height;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (JCVideoPlayerManager.getCurrentJcvd() != null) {
                    JCVideoPlayerManager.getCurrentJcvd().hashCode();
                    if (VideoPlayerManager.textureView != null) {
                        VideoPlayerManager.textureView.setVideoSize(VideoPlayerManager.getInstance().getVideoSize());
                    }
                }
                if (VideoPlayerManager.textureView != null) {
                    VideoPlayerManager.textureView.setVideoSize(VideoPlayerManager.this.getVideoSize());
                }
            }
        });
    }
}
