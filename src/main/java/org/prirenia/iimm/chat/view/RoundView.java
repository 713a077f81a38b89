/*
 * An ImageView that clips its drawing to a rounded rectangle covering the whole view, with the
 * corner radii taken from radii at each draw.
 */
package org.prirenia.iimm.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundView extends ImageView {

    public Paint paint;
    /**
     * Four x,y radius pairs in the order Path.addRoundRect uses: top-left, top-right,
     * bottom-right, bottom-left. By default the top corners are rounded by 24 pixels and the
     * bottom corners are square.
     */
    public float[] radii = {24, 24, 24, 24, 0, 0, 0, 0};

    public RoundView(Context context) {
        super(context);
        initPaint();
    }

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public RoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Path path = new Path();

        int width = this.getWidth();
        int height = this.getHeight();

        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);

        // The filter sets anti-aliasing and bitmap filtering on every paint drawn through this
        // canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // The clip is set before super.onDraw, so the image content is cut to the rounded shape.
        canvas.clipPath(path);

        super.onDraw(canvas);
    }
    
    public void setRadius(float[] cornerRadii) {
        // Only the array reference is stored; the new radii apply from the next draw.
        radii=cornerRadii;
    }
}
