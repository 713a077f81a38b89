/*
 * Draws a half-transparent white ring and a red rounded square, both centred in the view, from
 * four live values: corner, rectWidth, circleRadius and circleStrokeWidth. The constructor fills
 * the idle and record size pairs in pixels and starts the live values at the idle set. Each setter
 * stores its value and calls invalidate, so anything that drives these setters (the set/Name
 * pattern that ObjectAnimator property names use) gets a redraw on every frame. The two
 * AnimatorSet fields start empty here.
 */
package org.prirenia.iimm.chat.ui.xrce;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The record button: a ring round a rounded square that the record screen animates between its idle
 * look (a full red disc) and its recording look (a small square in a pulsing ring).
 */
public class RecordButton extends View {
    public float idleCorner, recordCorner, idleRectWidth, recordRectWidth;
    public float idleCircleRadius, recordCircleRadius, idleStrokeWidth, maxStrokeWidth;
    public float corner, rectWidth, circleRadius, circleStrokeWidth;
    public AnimatorSet recordAnimatorSet = new AnimatorSet();
    public AnimatorSet stopAnimatorSet = new AnimatorSet();
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Multiplying by density turns dp into pixels; at density 2, for example, idleRectWidth
        // becomes 112 px.
        float dp = getResources().getDisplayMetrics().density;
        idleRectWidth = 56 * dp;
        // A corner radius of half the side turns the square into a full disc: 56dp wide with 28dp
        // corners.
        idleCorner = idleRectWidth / 2;
        recordRectWidth = 24 * dp;
        recordCorner = 4 * dp;
        idleCircleRadius = 36 * dp;
        recordCircleRadius = 44 * dp;
        idleStrokeWidth = 4 * dp;
        maxStrokeWidth = 10 * dp;
        // The live values start at the idle set, so the first draw shows the idle look before any
        // animation runs.
        corner = idleCorner;
        rectWidth = idleRectWidth;
        circleRadius = idleCircleRadius;
        circleStrokeWidth = idleStrokeWidth;
        fill.setColor(Color.parseColor("#E9445A"));
        ring.setColor(Color.parseColor("#80FFFFFF"));
        ring.setStyle(Paint.Style.STROKE);
    }

    public void setCorner(float corner) {
        this.corner = corner;
        invalidate();
    }

    public void setRectWidth(float rectWidth) {
        this.rectWidth = rectWidth;
        invalidate();
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
        invalidate();
    }

    public void setCircleStrokeWidth(float circleStrokeWidth) {
        this.circleStrokeWidth = circleStrokeWidth;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The width is set on every draw because circleStrokeWidth can change between frames; the
        // stroke straddles the radius, so the ring spans radius ± width/2.
        ring.setStrokeWidth(circleStrokeWidth);
        canvas.drawCircle(cx, cy, circleRadius, ring);
        // h is half the side, which keeps the square centred: a 24dp rectWidth reaches 12dp each
        // way from the centre.
        float h = rectWidth / 2;
        canvas.drawRoundRect(new RectF(cx - h, cy - h, cx + h, cy + h), corner, corner, fill);
    }
}
