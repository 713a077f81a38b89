/*
 * Per-frame update that writes the animator's current Float value, truncated to whole pixels, into
 * either the height or the width of the given LayoutParams, then sets them back on the view so it
 * lays out again. For example, 120.7 becomes 120. A non-Float animated value fails the cast.
 */
package app.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class ViewSizeAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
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

    public ViewSizeAnimatorUpdater(boolean isHeight, ViewGroup.LayoutParams layoutParams, View view) {
        this.isHeight = isHeight;
        this.layoutParams = layoutParams;
        this.view = view;
    }
}
