/*
 * Darkens the image while it is pressed. The view listens to its own touches, multiplies the
 * drawable by a mid-grey on press, and clears the filter when the press ends or is cancelled.
 */
package org.prirenia.iimm.chat.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ColorFilterImageView extends ImageView implements View.OnTouchListener {

    public ColorFilterImageView(Context context) {
        this(context, null);
    }

    public ColorFilterImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorFilterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.setColorFilter(0xff888888, PorterDuff.Mode.MULTIPLY);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.setColorFilter(0);
                break;
        }
        // Returning false leaves the event to the view's own touch handling, so click listeners
        // set on it still fire.
        return false;
    }
}
