/*
 * During the fade-out started by MyWebChromeClient, moves the progress bar linearly from the
 * captured progress to 100 as the animation advances.
 */
package app.web.handlers;

import android.animation.ValueAnimator;

import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

public class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final WebViewActivity activity;
    public final int progress;

    public ProgressAnimatorListener(WebViewActivity activity, int progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        int offset = 100 - this.progress;
        // For example, progress 80 at fraction 0.5 gives 80 + 20 × 0.5 = 90, and fraction 1
        // reaches 100.
        this.activity.progressBar.setProgress((int) (offset * fraction + this.progress));
    }
}
