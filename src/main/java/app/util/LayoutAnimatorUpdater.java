/*
 * Animator listener that resizes a view along one axis. On each frame it takes the animator's
 * float value, truncates it to whole pixels, stores it as the height or width of the shared
 * LayoutParams, and applies them to the view again. The animator must produce Float values, or the
 * cast throws ClassCastException.
 */
package app.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class LayoutAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final boolean isHeight;
    public final ViewGroup.LayoutParams layoutParams;
    public final View view;

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        boolean isHeight = this.isHeight;
        ViewGroup.LayoutParams layoutParams = this.layoutParams;
        float value = (float) animator.getAnimatedValue();
        if (isHeight) {
            layoutParams.height = (int) value;
        } else {
            layoutParams.width = (int) value;
        }
        view.setLayoutParams(layoutParams);
    }

    public LayoutAnimatorUpdater(boolean isHeight, ViewGroup.LayoutParams layoutParams, View view) {
        this.isHeight = isHeight;
        this.layoutParams = layoutParams;
        this.view = view;
    }
}
