package org.prirenia.iimm.chat.view.likeView;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.animation.EnableOnAnimationEnd;

/**
 * A layer over a video: each like shows a heart where the finger tapped, which rises and fades.
 */
public class LikeAnimationView extends FrameLayout {
    /** The like control, if set: off while a heart rises, on again when it has faded. */
    public View actionView;

    public LikeAnimationView(Context context) {
        super(context);
    }

    public void show(MotionEvent e) {
        TextView heart = new TextView(getContext());
        heart.setText("♥");
        heart.setTextColor(Color.RED);
        heart.setTextSize(48);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        heart.setX(e.getX() - 40);
        heart.setY(e.getY() - 80);
        heart.animate().scaleX(1.5f).scaleY(1.5f).alpha(0).translationYBy(-200).setDuration(600)
                .withEndAction(() -> removeView(heart));
        if (actionView != null) {
            actionView.setEnabled(false);
            heart.animate().setListener(new EnableOnAnimationEnd(this));
        }
    }
}
