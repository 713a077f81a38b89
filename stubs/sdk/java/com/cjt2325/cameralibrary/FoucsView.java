/*
 * Draws only an outline inset by 2 pixels, half the 4-pixel stroke, so the whole line stays inside
 * the view.
 */
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the camera library's focus indicator: a square outline. */
public class FoucsView extends View {
    final Paint paint = new Paint();

    public FoucsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, paint);
    }
}
