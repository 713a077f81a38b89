/*
 * Draws a thin horizontal progress bar that the user can tap to seek and that can creep forward on
 * its own from a background loop. progress holds the filled width in pixels, not in units of max.
 * setProgress() and touches convert between units and pixels using the measured width, and touches
 * report the result through ProgressListener.
 */
package org.prirenia.iimm.chat.audio_x;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.prirenia.iimm.chat.R;

import app.chat.util.ChatUtils;

public class XSeekBar extends View {
    /**
     * Set only in onMeasure() from the spec sizes, so any pixel conversion before the first
     * measure works with zero.
     */
    public int width, height, barHeight;
    public Paint bgPaint;
    public Paint progressPaint;
    public ProgressListener listener;
    public int max = 100;
    /**
     * Written by the animation loop and by the UI thread, hence volatile.
     */
    public volatile float progress;// 已绘制的进度宽度（像素）
    public boolean animating;
    /**
     * Adds width/(max*10) pixels every 100 ms while animating, so a full bar takes max seconds:
     * for width 500 and max 60 that is about 0.83 px per tick over 600 ticks.
     */
    public Thread animationThread = new Thread() {
        @Override
        public void run() {
            while (animating) {
                // If progress lands exactly on width, offset is 0, step becomes 0/0 = NaN, and
                // this check restarts the bar from 0.
                if (Float.isNaN(progress)) progress = 0;
                float offset = width - progress;
                float step = offset / (offset / (float) width * (float) max * 10);
                progress = progress + step;
                postInvalidate();
                SystemClock.sleep(100);
            }
        }
    };

    public XSeekBar(Context context) {
        this(context, null);
    }

    public XSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        barHeight = ChatUtils.dpToPx(context, 2.0F);

        bgPaint = new Paint();
        bgPaint.setColor(getResources().getColor(R.color.Grey_400));
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(getResources().getColor(R.color.indigo_400));
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);

        progress = 0;
    }

    public void startAnimating() {
        // Bars with max of 10 or less never animate, and stopAnimating() ignores them as well.
        if (max <= 10) return;
        if (animating) return;
        animating = true;
        new Thread(animationThread).start();
    }

    public void stopAnimating() {
        if (max <= 10) return;
        animating = false;
    }

    @Override
    public void onDraw(Canvas canvas) {

        // 背景
        RectF originRect = new RectF();
        // Centres the bar vertically using integer division: for height 40 and barHeight 6 the top
        // is 20 − 3 = 17.
        originRect.top = height / 2 - barHeight / 2;
        originRect.left = 0;
        originRect.bottom = originRect.top + barHeight;
        originRect.right = width;
        canvas.drawRect(originRect, bgPaint);

        // 进度
        RectF progressRect = new RectF();
        progressRect.top = height / 2 - barHeight / 2;
        progressRect.left = 0;
        progressRect.bottom = originRect.top + barHeight;
        // The filled part is drawn from the left edge up to the pixel value of progress.
        progressRect.right = progress;
        canvas.drawRect(progressRect, progressPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The bar jumps to the touch point; only ACTION_DOWN is handled, so dragging does not
            // move it, yet all events are consumed.
            progress = event.getX();
            // Converts pixels to units: a tap at x = 150 on a 300 px bar with max 100 reports 50.
            int p = (int) (progress / (float) width * (float) max);
            invalidate();

            if (listener != null) {
                listener.onProgress(p);
            }
        }
        return true;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {
        if (progress > max) {
            progress = max;
        } else if (progress < 0) {
            progress = 0;
        }
        // Clamps to 0..max and then scales to pixels: 30 of max 60 on a 400 px bar gives 200.
        this.progress = (progress / (max * 1.0f)) * width;
        invalidate();
    }

    public interface ProgressListener {

        void onProgress(int progress);
    }

}
