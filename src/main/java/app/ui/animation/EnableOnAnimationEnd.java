/*
 * Animator listener that enables the like view's action view again once the animation ends; all
 * other callbacks keep the adapter's empty defaults.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.prirenia.iimm.chat.view.likeView.LikeAnimationView;

public class EnableOnAnimationEnd
    extends AnimatorListenerAdapter
{
    public EnableOnAnimationEnd(LikeAnimationView likeView)
    {
        this.likeView = likeView;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        super.onAnimationEnd(animation);
        // Android also calls onAnimationEnd after a cancel, so the view is enabled again in that
        // case too.
        likeView.actionView.setEnabled(true);
    }

    public final LikeAnimationView likeView;
}
