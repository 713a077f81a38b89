package app.video;

import fm.jiecao.jcvideoplayer_lib.JCVideoViewbyXuan;

/**
 * Created lazily; holds at most one video view.
 */
public class VideoViewHolder {
    public static VideoViewHolder instance;
    public JCVideoViewbyXuan videoView;

    public static VideoViewHolder getInstance() {
        if (instance == null) {
            instance = new VideoViewHolder();
        }
        return instance;
    }

    /**
     * The reference is cleared after release(), so a second call does nothing.
     */
    public void release() {
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
    }
}
