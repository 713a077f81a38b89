/*
 * Starts inertial scrolling when the user flings the wheel, passing only the vertical velocity to
 * a task scheduled every 10 ms on the view's executor.
 */
package app.wheel.scroll;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.weigan.loopview.LoopView;

import java.util.concurrent.TimeUnit;

/**
 * <p/>
 * Gesture listener for catching up flinging gesture (inertial scrolling).
 */
public final class FlingDetector extends GestureDetector.SimpleOnGestureListener {
    public final LoopView view;

    public FlingDetector(final LoopView view) {
        this.view = view;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Cancels any running scroll task first, so only one task changes the scroll offset.
        view.cancelFuture();
        //开始惯性滚动
        view.mFuture = view.mExecutor.scheduleWithFixedDelay(new InertiaScroller(view, velocityY), 0,
                10, TimeUnit.MILLISECONDS);
        // Returning true reports the fling as handled.
        return true;
    }
}
