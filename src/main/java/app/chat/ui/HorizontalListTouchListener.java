/*
 * Forwards every touch on the view to the HorizontalListView's gestureDetector and returns the
 * detector's result, so true marks the event consumed and false lets it pass on.
 */
package app.chat.ui;

import android.view.MotionEvent;
import android.view.View;

import org.prirenia.iimm.chat.view.HorizontalListView;

/**
 * 触摸监听器
 */
public class HorizontalListTouchListener implements View.OnTouchListener {
    public final HorizontalListView listView;

    public HorizontalListTouchListener(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return listView.gestureDetector.onTouchEvent(event);
    }
}
