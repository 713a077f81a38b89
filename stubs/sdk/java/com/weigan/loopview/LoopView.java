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
 * Stand-in for the LoopView wheel picker (com.weigan:loopview), with the members its scroll pieces
 * in app.wheel.scroll use: a plain column of items (no 3D curve), dragged or flung by totalScrollY
 * (the scroll offset) and settled on the nearest item, which is then reported to
 * onItemSelectedListener.
 */
public class LoopView extends View {
    public enum ACTION {CLICK, FLING, DAGGLE}

    /** Redraws and reports from the scroll tasks. */
    public final ScrollHandler handler = new ScrollHandler(this);
    public OnItemSelectedListener onItemSelectedListener;
    public final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture<?> mFuture;
    public List<String> items = new ArrayList<>();
    /** Item text height in px. */
    public int itemTextHeight = 48;
    /** Line spacing multiplier. */
    public float lineSpacingMultiplier = 2f;
    /** Loops round instead of stopping at the ends. */
    public boolean isLoop;
    /** Scroll offset in px from the initial item. */
    public int totalScrollY;
    /** Initial item. */
    public int initPosition;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private float lastY;

    public LoopView(Context context) {
        this(context, null);
    }

    /**
     * Styled attributes in attrs are not read here, so text size and colours stay at the fixed
     * values set on the fields and paint. The LoopView library takes them from the layout's
     * attributes.
     */
    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new FlingDetector(this));
        paint.setTextSize(itemTextHeight * 0.8f);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<String> items) {
        this.items = items;
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setInitPosition(int position) {
        initPosition = position;
        totalScrollY = 0;
    }

    public void setNotLoop() {
        isLoop = false;
    }

    /** Stops the running scroll task. */
    public void cancelFuture() {
        if (mFuture != null && !mFuture.isCancelled()) {
            mFuture.cancel(true);
            mFuture = null;
        }
    }

    /** Settles on the nearest item after a fling or a drag. */
    public void smoothScroll(ACTION action) {
        cancelFuture();
        float itemHeight = lineSpacingMultiplier * itemTextHeight;
        int offset = (int) ((totalScrollY % itemHeight + itemHeight) % itemHeight);
        int distance = offset > itemHeight / 2 ? (int) (itemHeight - offset) : -offset;
        mFuture = mExecutor.scheduleWithFixedDelay(new SmoothScroller(this, distance), 0, 10, TimeUnit.MILLISECONDS);
    }

    public final int getSelectedItem() {
        if (items.isEmpty()) {
            return 0;
        }
        int index = initPosition + Math.round(totalScrollY / (lineSpacingMultiplier * itemTextHeight));
        return ((index % items.size()) + items.size()) % items.size();
    }

    /**
     * Only the text of the visible rows is drawn: the centre row black, the others grey, all at
     * one size. The library's wheel also draws divider lines around the centre item and shrinks
     * the rows toward its edges.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float itemHeight = lineSpacingMultiplier * itemTextHeight;
        float center = getHeight() / 2f;
        int selected = getSelectedItem();
        float shift = totalScrollY - Math.round(totalScrollY / itemHeight) * itemHeight;
        int rows = (int) (getHeight() / itemHeight) / 2 + 1;
        for (int i = -rows; i <= rows; i++) {
            int index = selected + i;
            if (!isLoop && (index < 0 || index >= items.size())) {
                continue;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            float y = center + i * itemHeight - shift + itemTextHeight * 0.3f;
            canvas.drawText(items.get((index % items.size() + items.size()) % items.size()), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestures.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                totalScrollY += (int) (lastY - event.getRawY());
                lastY = event.getRawY();
                if (!isLoop) {
                    float itemHeight = lineSpacingMultiplier * itemTextHeight;
                    totalScrollY = (int) Math.max(-initPosition * itemHeight, Math.min((items.size() - 1 - initPosition) * itemHeight, totalScrollY));
                }
                invalidate();
                break;
            default:
                smoothScroll(ACTION.DAGGLE);
                break;
        }
        return true;
    }
}
