/*
 * Runs every 10 ms after a fling to keep the wheel moving while slowing it down. Each run moves
 * totalScrollY by the current speed over 10 ms, pins the offset to the first or last item when the
 * wheel does not loop, lowers the speed by 20 and posts a redraw message. Once the speed is 20 or
 * below it cancels its own scheduled task and asks the handler to settle onto an item.
 */
package app.wheel.scroll;

import com.weigan.loopview.LoopView;

/**
 * <p/>
 * This task is used for continuing animation while user lifts his finger.
 */
public final class InertiaScroller implements Runnable {
    public final LoopView owner;
    public final float initialVelocity;
    /**
     * Integer.MAX_VALUE marks that the first run has not yet set the speed from the fling.
     */
    public float velocity = Integer.MAX_VALUE;

    public InertiaScroller(final LoopView view, final float velocityY) {
        this.owner = view;
        this.initialVelocity = velocityY;
    }

    @Override
    public void run() {
        if (velocity == Integer.MAX_VALUE) {
            // Flings faster than 2000 pixels per second are capped at 2000 in their own direction;
            // for example, -3500 becomes -2000.
            if (Math.abs(initialVelocity) > 2000) {
                if (initialVelocity > 0.0F) {
                    velocity = 2000;
                } else {
                    velocity = -2000;
                }
            } else {
                velocity = initialVelocity;
            }
        }
        if (Math.abs(velocity) >= 0.0F && Math.abs(velocity) <= 20) {
            owner.cancelFuture();
            owner.handler.sendEmptyMessage(2000);//滚动缓慢后，选中状态
            return;
        }
        // Speed times the 10 ms period: 2000 gives 20 pixels this tick, and a positive velocityY
        // lowers totalScrollY.
        int dy = (int) (velocity * 10 / 1000);
        //这个dy为每次滚动的位移
        owner.totalScrollY -= dy;

        if (!owner.isLoop) {
            float itemHeight = owner.lineSpacingMultiplier * owner.itemTextHeight;
            if (owner.totalScrollY <= (int) (-owner.initPosition * itemHeight)) {
                // Reaching either end pins the offset there and sets speed 40 pointing inward; the
                // step below makes it 20, so the next run stops.
                velocity = 40;
                owner.totalScrollY = (int) (-owner.initPosition * itemHeight);
            } else if (owner.totalScrollY >= (int) ((owner.items.size() - 1 - owner.initPosition) * itemHeight)) {
                owner.totalScrollY = (int) ((owner.items.size() - 1 - owner.initPosition) * itemHeight);
                velocity = -40;
            }
        }
        //每次滚动速度改变20
        if (velocity < 0) {
            // Speed moves 20 toward zero on each tick, so a capped 2000 fling lasts about 100
            // ticks, roughly one second.
            velocity = velocity + 20;
        } else {
            velocity = velocity - 20;
        }
        // Message 1000 makes the handler redraw with the new offset.
        owner.handler.sendEmptyMessage(1000);
    }
}
