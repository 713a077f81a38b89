/*
 * Animation listener for expanding an ExpandView. It makes the view VISIBLE as the animation
 * starts, so the animation is seen from its first frame; end and repeat do nothing.
 */
package app.util;

import android.view.View;
import android.view.animation.Animation;

import org.prirenia.iimm.chat.util.ExpandView;

//展开动画
public class ExpandShowListener implements Animation.AnimationListener {

    public final ExpandView view;

    public ExpandShowListener(ExpandView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
