/*
 * Draws a horizontal bar: a white background and a pink fill whose width is progress divided by
 * maxProgress times the view width. ProgressTask adds 20 to progress on each run and asks for a
 * redraw, so a Timer moves the bar forward, and stop cancels the timer and the task. maxProgress
 * starts at 0 and must be set above zero for the fill to mean anything.
 */
package org.prirenia.iimm.chat.ui.xrce;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.Timer;
import java.util.TimerTask;

public class Xpreprogressbar extends View {
    public int viewWidth;
    public int viewHeight;
    public Paint bgPaint;
    public Paint progressPaint;
    public float maxProgress;
    public float progress;

    public Timer timer;
    public ProgressTask timerTask;

    public Xpreprogressbar(Context context) {
        this(context, null);
    }

    public Xpreprogressbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Xpreprogressbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }


    public void stop() {
        if(timer != null) {
            timer.cancel();
        }

        if(timerTask!= null) {
            timerTask.cancel();
        }
    }

    public final void initPaints() {
        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#FF4081"));
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);

        bgPaint = new Paint();
        bgPaint.setColor(Color.parseColor("#FFFFFF"));
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);

        progress = 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawRect(0,0,viewWidth,viewHeight, bgPaint);
        // For example, progress 300 with maxProgress 1000 in a 500 px view fills 150 px.
        int x = (int)((progress / maxProgress) * viewWidth);
        canvas.drawRect(0,0,x, viewHeight,progressPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The sizes come straight from the measure specs and are kept for onDraw.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    public class ProgressTask extends TimerTask {
        @Override
        public void run() {
            // postInvalidate is used because the task runs on the Timer thread and not the UI
            // thread.
            progress += 20;
            postInvalidate();
        }
    }
}
