package fm.jiecao.jcvideoplayer_lib;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the JieCao player library's record of the player that plays last.
 */
public class JCVideoPlayerManager {
    static WeakReference<JCVideoPlayer> current;

    public static void setCurrentJcvd(JCVideoPlayer player) {
        current = player == null ? null : new WeakReference<>(player);
    }

    public static JCVideoPlayer getCurrentJcvd() {
        return current == null ? null : current.get();
    }
}
