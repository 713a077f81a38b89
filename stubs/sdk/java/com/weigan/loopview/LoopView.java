package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.wheel.scroll.FlingDetector;
import app.wheel.scroll.OnItemSelectedListener;
import app.wheel.scroll.ScrollHandler;
import app.wheel.scroll.SmoothScroller;

/**
 * Stand-in for the LoopView wheel picker (com.weigan:loopview), with the short member names its
 * scroll pieces in app.wheel.scroll use: a plain column of items (no 3D curve), dragged or flung
 * by w (the scroll offset) and settled on the nearest item, which is then reported to f.
 */
public class LoopView extends View {
    public enum ACTION {CLICK, FLING, DAGGLE}

    /** Redraws and reports from the scroll tasks. */
    public final ScrollHandler d = new ScrollHandler(this);
    public OnItemSelectedListener f;
    public final ScheduledExecutorService g = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture<?> h;
    public List<String> l = new ArrayList<>();
    /** Item text height in px. */
    public int n = 48;
    /** Line spacing multiplier. */
    public float s = 2f;
    /** Loops round instead of stopping at the ends. */
    public boolean t;
    /** Scroll offset in px from the initial item. */
    public int w;
    /** Initial item. */
    public int x;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private float lastY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new FlingDetector(this));
        paint.setTextSize(n * 0.8f);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<String> items) {
        l = items;
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        f = listener;
    }

    public void setInitPosition(int position) {
        x = position;
        w = 0;
    }

    public void setNotLoop() {
        t = false;
    }

    /** Stops the running scroll task. */
    public void a() {
        if (h != null && !h.isCancelled()) {
            h.cancel(true);
            h = null;
        }
    }

    /** Settles on the nearest item after a fling or a drag. */
    public void g(ACTION action) {
        a();
        float itemHeight = s * n;
        int offset = (int) ((w % itemHeight + itemHeight) % itemHeight);
        int distance = offset > itemHeight / 2 ? (int) (itemHeight - offset) : -offset;
        h = g.scheduleWithFixedDelay(new SmoothScroller(this, distance), 0, 10, TimeUnit.MILLISECONDS);
    }

    public final int getSelectedItem() {
        if (l.isEmpty()) {
            return 0;
        }
        int index = x + Math.round(w / (s * n));
        return ((index % l.size()) + l.size()) % l.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (l.isEmpty()) {
            return;
        }
        float itemHeight = s * n;
        float center = getHeight() / 2f;
        int selected = getSelectedItem();
        float shift = w - Math.round(w / itemHeight) * itemHeight;
        int rows = (int) (getHeight() / itemHeight) / 2 + 1;
        for (int i = -rows; i <= rows; i++) {
            int index = selected + i;
            if (!t && (index < 0 || index >= l.size())) {
                continue;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            float y = center + i * itemHeight - shift + n * 0.3f;
            canvas.drawText(l.get((index % l.size() + l.size()) % l.size()), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestures.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                a();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                w += (int) (lastY - event.getRawY());
                lastY = event.getRawY();
                if (!t) {
                    float itemHeight = s * n;
                    w = (int) Math.max(-x * itemHeight, Math.min((l.size() - 1 - x) * itemHeight, w));
                }
                invalidate();
                break;
            default:
                g(ACTION.DAGGLE);
                break;
        }
        return true;
    }
}
