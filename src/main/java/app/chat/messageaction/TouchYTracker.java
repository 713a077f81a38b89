/*
 * Touch listener that records the vertical coordinate of each touch in the holder's touchY,
 * truncated to an int.
 */
package app.chat.messageaction;

import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

public final class TouchYTracker implements View.OnTouchListener {

    public final ChatMessageHolder target;

    public TouchYTracker(ChatMessageHolder target) {
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Objects.requireNonNull(target);

        target.touchY = (int) event.getY();
        // Returning false leaves the event unconsumed, so click and long-click handling still run.
        return false;
    }
}
