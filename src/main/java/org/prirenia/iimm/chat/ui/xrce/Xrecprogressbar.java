/*
 * Draws a bar filled in proportion to currentProgress out of MAX_DURATION milliseconds, with a 2
 * px white mark ending at each value in segmentEnds. ProgressTicker moves currentProgress forward
 * with the uptime clock, starting from the value it held at start(), and reposts itself about
 * every 16 ms until cancel() or until the maximum is reached. canRecord() reports whether any time
 * remains, and run() uses it to decide whether to keep ticking.
 */
package org.prirenia.iimm.chat.ui.xrce;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The record screen's progress: the recorded time of all segments out of the most a short video
 * may last, with a mark at the end of each segment (the newest first in segmentEnds).
 */
public class Xrecprogressbar extends View {
    /**
     * Milliseconds, so 15 seconds in total; both the fill and every mark are scaled against this
     * value.
     */
    public static final int MAX_DURATION = 15000;

    public List<Integer> segmentEnds = new ArrayList<>();
    public int currentProgress;
    public OnRecordProgressListener progressListener;
    public Paint progressPaint = new Paint();
    public Paint markPaint = new Paint();
    public ProgressTicker progressAnimator = new ProgressTicker();

    public Xrecprogressbar(Context context) {
        this(context, null);
    }

    public Xrecprogressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint.setColor(Color.parseColor("#FF4081"));
        markPaint.setColor(Color.WHITE);
    }

    public boolean canRecord() {
        return currentProgress < MAX_DURATION;
    }

    public int getCurrentPro() {
        return currentProgress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float w = getWidth();
        // The width is a float, so the product cannot overflow int: with w = 1000 and progress
        // 7500, the fill ends at 500 px.
        canvas.drawRect(0, 0, w * currentProgress / MAX_DURATION, getHeight(), progressPaint);
        for (int end : segmentEnds) {
            float x = w * end / MAX_DURATION;
            // Each mark lies just left of its end position, covering x-2 to x.
            canvas.drawRect(x - 2, 0, x, getHeight(), markPaint);
        }
    }

    public interface OnRecordProgressListener {
    }

    /** Moves the progress on with the clock while recording, from where it stood at start. */
    public class ProgressTicker implements Runnable {
        private long startedAt;
        private int base;
        private boolean running;

        public void start() {
            // The guard stops a second start() from posting a second chain of ticks while one is
            // already running.
            if (!running) {
                running = true;
                // Keeping the current progress as the base lets a new segment continue from where
                // the last one stopped rather than from zero.
                base = currentProgress;
                startedAt = SystemClock.uptimeMillis();
                post(this);
            }
        }

        public void cancel() {
            running = false;
            // Removing the pending tick freezes the progress at its last value.
            removeCallbacks(this);
        }

        @Override
        public void run() {
            if (running) {
                // Elapsed time is added to the base and clamped at the maximum: a base of 4000
                // plus 3000 ms gives 7000, and a base of 4000 plus 12000 ms gives 15000.
                currentProgress = (int) Math.min(MAX_DURATION, base + SystemClock.uptimeMillis() - startedAt);
                invalidate();
                if (canRecord()) {
                    postDelayed(this, 16);
                } else {
                    // Once full, the ticker stops reposting and clears running, so a later start()
                    // is accepted again.
                    running = false;
                }
            }
        }
    }
}
