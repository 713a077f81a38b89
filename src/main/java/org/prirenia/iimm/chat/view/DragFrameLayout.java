/*
 * Hosts a child that can be dragged with ViewDragHelper. Touch events are routed to the helper,
 * whose callback decides what moves, and computeScroll keeps redrawing while the helper settles
 * the child. The first child's laid-out position is recorded on each layout.
 */
package org.prirenia.iimm.chat.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import app.chat.ui.DragFrameCallback;

public class DragFrameLayout extends FrameLayout {

    public ViewDragHelper dragHelper;

    public int childLeft;
    public int childTop;

    public boolean dragScaleEnabled = true;
    public int backgroundColor = 0xFF000000;

    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrag();
    }

    /**
     * When hosted by an Activity, the window background is set to backgroundColor, black by
     * default; the helper uses the standard touch sensitivity of 1.0.
     */
    public final void initDrag() {
        if (this.getContext() instanceof Activity) {
            ((Activity) this.getContext()).getWindow().getDecorView().setBackgroundColor(backgroundColor);
        }
        dragHelper = ViewDragHelper.create(this, 1.f, new DragFrameCallback(this));
    }

    @Override
    public void computeScroll() {
        // continueSettling returns true while a settle animation runs, so each frame invalidates
        // and calls computeScroll again until the child stops.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        dragHelper.processTouchEvent(e);
        return true;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        childLeft = getChildAt(0).getLeft();
        childTop = getChildAt(0).getTop();
    }

    public void setDragScale(boolean enable) {
        dragScaleEnabled = enable;
    }

}
