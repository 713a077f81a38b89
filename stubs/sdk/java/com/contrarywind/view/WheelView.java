/*
 * A tap arrives as ACTION_UP and goes to performClick, which moves to (current + 1) % count. With
 * 5 items at index 4, a cyclic wheel goes to 0 and a non-cyclic one stays put.
 */
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Stand-in for the Android-PickerView wheel (not served): no scrolling wheel; it shows the current
 * item, and a tap moves to the next one (round again at the end when cyclic, else stops there)
 * and tells the listener.
 */
public class WheelView extends TextView {
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    private int currentItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int index) {
        currentItem = index;
        setText(adapter == null || adapter.getItemsCount() == 0 ? "" : String.valueOf(adapter.getItem(index)));
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count > 0 && (cyclic || currentItem < count - 1)) {
            setCurrentItem((currentItem + 1) % count);
            if (listener != null) {
                listener.onItemSelected(currentItem);
            }
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }
}
