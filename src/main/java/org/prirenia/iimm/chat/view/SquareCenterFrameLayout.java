/*
 * A FrameLayout forced square, with each side equal to the width it would get by default, so its
 * children are measured and laid out inside that square.
 */
package org.prirenia.iimm.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareCenterFrameLayout extends FrameLayout {

    public SquareCenterFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareCenterFrameLayout(Context context) {
        super(context);
    }

    public SquareCenterFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a minimum of 0, getDefaultSize gives the spec size for AT_MOST and EXACTLY and 0
        // for UNSPECIFIED.
        int ws = getDefaultSize(0, widthMeasureSpec);
        int hs = getDefaultSize(0, heightMeasureSpec);

        setMeasuredDimension(ws, hs);

        int childWidth = getMeasuredWidth();

        int mspecs = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);

        // The exact width spec is passed for both dimensions, so the provisional size is replaced
        // by width×width: a 300-wide, 500-high spec gives 300×300, and the height spec is ignored.
        super.onMeasure(mspecs, mspecs);
    }
}
