/*
 * An ImageView forced square, with each side equal to the width it would get by default, whatever
 * the image's own proportions.
 */
package org.prirenia.iimm.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareCenterImageView extends ImageView {

    public SquareCenterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareCenterImageView(Context context) {
        super(context);
    }

    public SquareCenterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with a minimum of 0 gives the spec size for AT_MOST and EXACTLY and 0 for
        // UNSPECIFIED.
        int ws = getDefaultSize(0, widthMeasureSpec);
        int hs = getDefaultSize(0,heightMeasureSpec);

        setMeasuredDimension(ws,hs);

        int childWidth = getMeasuredWidth();

        int mspecs = MeasureSpec.makeMeasureSpec(childWidth,MeasureSpec.EXACTLY);

        // ImageView measures again with the exact width as both dimensions, replacing the
        // provisional size: a 300-wide, 500-high spec gives 300×300.
        super.onMeasure(mspecs,mspecs);
    }
}
