/*
 * Runs repeatedly to move the wheel a fixed distance in shrinking steps, then cancels itself and
 * posts message 3000 so the handler reports the selection.
 */
package app.wheel.scroll;

import com.weigan.loopview.LoopView;

/**
 * <p/>
 * This task is used for continuous smooth scrolling.
 */
public final class SmoothScroller implements Runnable {
    public final LoopView view;
    public int distance;
    /**
     * Integer.MAX_VALUE marks the first run, when remaining is loaded from distance.
     */
    public int remaining = Integer.MAX_VALUE;
    public int step = 0;

    public SmoothScroller(final LoopView view, int distance) {
        this.view = view;
        this.distance = distance;
    }

    /**
     * 开始缓慢滚动，并回调
     */
    @Override
    public void run() {
        if (remaining == Integer.MAX_VALUE) {
            remaining = distance;
        }
        // Each step is a tenth of what remains, truncated toward zero, and at least 1 in the right
        // direction; for distance 25 the steps go 2, 2, 2, 1… so remaining reaches exactly 0
        // without overshoot.
        step = (int) (remaining * 0.1f);
        if (step == 0) {
            step = remaining < 0 ? -1 : 1;
        }
        if (Math.abs(remaining) <= 0) {
            view.cancelFuture();
            //减速度完成后，回调
            view.handler.sendEmptyMessage(3000);
        } else {
            view.totalScrollY += step;
            // Each step triggers a redraw through message 1000.
            view.handler.sendEmptyMessage(1000);
            remaining -= step;
        }
    }
}
