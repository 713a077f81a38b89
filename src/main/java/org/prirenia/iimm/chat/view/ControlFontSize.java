/*
 * Draws a horizontal step slider: a line with evenly spaced ticks and a round, shadowed thumb that
 * rests on one tick. onSizeChanged lays out the tick points from the view size, and onDraw paints
 * from them. onTouchEvent either drags the thumb or takes a short tap, then snaps to a tick on
 * release and reports its index to the listener. The points list and selectedIndex are shared by
 * all three, so onSizeChanged must run before the first draw or touch.
 */
package org.prirenia.iimm.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.prirenia.iimm.chat.R;

import app.util.text.TextHelper;

public class ControlFontSize extends View {
    public int viewWidth;                                    //container width
    public int viewHeight;                                    //container height
    public float centerY;                                    //center Y point
    public int thumbRadius;                                //thumb radius
    public int tickHalfLength;                                //half length of a progress tick
    public int pointSpacing;                                //spacing between two progress points

    public int segmentCount;                                // process segment count
    public int lineColor;                                    // process line color
    public int thumbColor;                                    // thumb color
    public int lineWidth;                                    // process line width

    public Paint linePaint;
    public Paint thumbPaint;
    public int defaultLineColor = Color.rgb(33, 33, 33);
    public int defaultLineWidth;

    public int defaultSegmentCount = 5;
    public int defaultThumbRadius;
    public int defaultThumbColor = Color.WHITE;
    /**
     * Index into points, from 0 to segmentCount; when not dragging, the thumb is drawn at
     * points.get(selectedIndex).
     */
    public int selectedIndex = 0;                            //current progress
    public float touchX = 0;
    public float thumbX;                                    //thumb center X point

    public List<Point> points = new ArrayList<>();            //all point list

    public float downX = 0;
    /**
     * True only while a gesture that began on the thumb is in progress; onDraw then follows touchX
     * instead of the selected tick.
     */
    public boolean dragging = false;

    /**
     * progress selection listener
     */
    public interface PointResultListener {
        void onPointResult(int point);
    }

    public PointResultListener pointResultListener;

    public ControlFontSize(Context context) {
        this(context, null);
    }

    public ControlFontSize(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        defaultLineWidth = dpToPx(context, 2.0f);
        defaultThumbRadius = dpToPx(context, 35.0f);

        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.ControlFontSize);
        lineColor = defaultLineColor;
        lineWidth = dpToPx(context, 2.0f);
        thumbColor = defaultThumbColor;
        thumbRadius = defaultThumbRadius;
        segmentCount = defaultSegmentCount;

        int N = ta.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = ta.getIndex(i);
            // ta.getIndex returns a position within R.styleable.ControlFontSize, so these numbers
            // are positions in that array. thumbRadius and segmentCount start at their defaults
            // above and are replaced here only when their attribute is present.
            if (attr == 2)
                lineColor = ta.getColor(attr, defaultLineColor);
            else if (attr == 0)
                thumbColor = ta.getColor(attr, defaultThumbColor);
            else if (attr == 3)
                lineWidth = ta.getDimensionPixelSize(attr, defaultLineWidth);
            else if (attr == 1)
                thumbRadius = ta.getDimensionPixelSize(attr, defaultThumbRadius);
            else if (attr == 4)
                segmentCount = ta.getInteger(attr, defaultSegmentCount);
        }
        ta.recycle();

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setStrokeWidth(lineWidth);

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(thumbColor);
        thumbPaint.setStyle(Paint.Style.FILL);
        // The thumb's shadow comes from setShadowLayer, which on shapes needs software rendering
        // on older platforms, so the whole view gets a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        thumbPaint.setShadowLayer(2f, 0f, 0f, Color.rgb(33, 33, 33));// 设置阴影

    }

    /**
     * Scales by the screen density and adds 0.5 before truncating, which rounds positive values:
     * 35 dp at density 2.0 gives 70.5, stored as 70.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawLine(points.get(0).x, viewHeight / 2, ((Point) TextHelper.getFromEnd(points, -1)).x,
            viewHeight / 2, linePaint);
        for (Point point : points) {
            canvas.drawLine(point.x, viewHeight / 2 - tickHalfLength,
                point.x, viewHeight / 2 + tickHalfLength, linePaint);
        }

        // While dragging, the thumb follows the finger, clamped so the circle stays inside the
        // view: with width 500 and radius 70, a touch at 480 is drawn at 430.
        if (dragging) {
            if (touchX < thumbRadius)
                touchX = thumbRadius;
            if (touchX > viewWidth - thumbRadius)
                touchX = viewWidth - thumbRadius;
            thumbX = touchX;
        } else
            thumbX = points.get(selectedIndex).x;

        canvas.drawCircle(thumbX, centerY, thumbRadius, thumbPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        centerY = viewHeight / 2;
        // Ticks span a quarter of the view height, h / 8 each side of the centre.
        tickHalfLength = h / 8;
        // Integer division spreads the width left after one radius at each end over segmentCount
        // gaps. Width 1000, radius 70 and 5 segments give 172, so the points sit at x 70, 242,
        // 414, 586, 758 and 930, and any remainder stays at the right.
        pointSpacing = (viewWidth - thumbRadius * 2) / segmentCount;

        points.clear();
        for (int i = 0; i <= segmentCount; i++) {
            points.add(new Point(pointSpacing * i + thumbRadius, viewHeight / 2));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // A drag starts only when the press lands within one thumb radius of the selected
                // tick; any other press is treated as a possible tap.
                dragging = Math.abs(points.get(selectedIndex).x - downX) < thumbRadius;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    touchX = event.getX();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                touchX = 0;
                float upX = event.getX();
                Point clickPoint = null;
                if (dragging) {
                    for (int i = 0; i < points.size(); i++) {
                        Point p = points.get(i);
                        // After a drag, the first tick closer than half a spacing to the release
                        // wins: with spacing 172, a release at 300 picks 242, index 1. A release
                        // exactly midway, such as 328, matches none, and the selection stays as it
                        // was.
                        if (Math.abs(p.x - upX) < pointSpacing / 2) {
                            clickPoint = p;
                            selectedIndex = i;
                            break;
                        }
                    }
                    if (clickPoint != null)
                        invalidate();
                } else {
                    // A tap counts only when the finger moved less than 30 px and was released
                    // within 30 px of a tick; any other release keeps the current selection.
                    if (Math.abs(downX - upX) < 30) {
                        for (int i = 0; i < points.size(); i++) {
                            Point p = points.get(i);
                            if (Math.abs(p.x - upX) < 30) {
                                clickPoint = p;
                                selectedIndex = i;
                                break;
                            }
                        }
                        if (clickPoint != null)
                            invalidate();
                    }
                }
                // The listener hears the current index on every release, whether or not it
                // changed.
                if (pointResultListener != null)
                    pointResultListener.onPointResult(selectedIndex);
                downX = 0;
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                touchX = 0;
                downX = 0;
                dragging = false;
                invalidate();
                break;
        }
        // Consuming every event, ACTION_DOWN included, makes the view receive the MOVE and UP
        // events of the same gesture.
        return true;
    }

    /**
     * set current progress selection
     */
    public void setCurrentProgress(int selection) {
        // Takes effect at the next draw, since nothing here redraws; the value must lie from 0 to
        // segmentCount because onDraw looks it up in points.
        selectedIndex = selection;
    }

    /**
     * set progress selection listener
     */
    public void setOnPointResultListener(PointResultListener listener) {
        pointResultListener = listener;
    }
}
