/*
 * Maps taps on a JcvTrillVideo to playback and likes. A double tap records its time, likes the
 * video if it is not yet liked, and plays the like animation. A confirmed single tap toggles play
 * and pause, unless it comes within 600 ms of the last double tap; then it only plays the
 * animation.
 */
package app.circle.comment;

import android.view.GestureDetector;
import android.view.MotionEvent;

import org.prirenia.iimm.chat.ui.trill.JcvTrillVideo;

public class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final JcvTrillVideo video;

    public VideoGestureListener(JcvTrillVideo video) {
        this.video = video;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // A tap shortly after a double tap still counts as part of the double tap
        if ((System.currentTimeMillis() - video.lastDoubleTapTime) > 600) {
            if (video.paused) {
                video.player.play("");
            } else {
                video.player.pause();
            }
        } else {
            video.likeAnimationView.show(e);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        video.lastDoubleTapTime = System.currentTimeMillis();
        if (!video.liked) {
            video.like(video.likeTarget);
        }
        video.likeAnimationView.show(e);
        return true;
    }
}
