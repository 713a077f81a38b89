/*
 * Animation update listener that moves the progress bar from the stored start value toward 100 in
 * step with the animator's fraction. For example, with progress 40 at fraction 0.5 it sets 40 + 60
 * × 0.5 = 70.
 */
package app.web.handlers;

import android.animation.ValueAnimator;

import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

/**
 * 进度条渐变消失动画
 */
public class ProgressAnimListener implements ValueAnimator.AnimatorUpdateListener {

    public final WebViewActivity activity;
    public final int progress;

    public ProgressAnimListener(WebViewActivity activity, int progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float fraction = valueAnimator.getAnimatedFraction();
        activity.progressBar.setProgress((int) (progress + (100 - progress) * fraction));
    }
}
