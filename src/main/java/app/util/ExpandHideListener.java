/*
 * Animation listener for collapsing an ExpandView. It sets the view to GONE only when the
 * animation ends, so the view stays visible and keeps its space while the animation runs.
 */
package app.util;

import android.view.View;
import android.view.animation.Animation;

import org.prirenia.iimm.chat.util.ExpandView;

//收缩动画
public class ExpandHideListener implements Animation.AnimationListener {
    public final ExpandView view;

    public ExpandHideListener(ExpandView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
