/*
 * Holds the anchor view and the scroll switch read by KeyboardLayoutListener; scrollOffset starts
 * at 0, so scrolling stays on unless it is set to 1.
 */
package app.live.player;

import android.content.Context;
import android.view.View;

public class ScrollHelper {
    public int scrollOffset;
    public View anchorView;

    public interface ScrollCallback {
    }

    public ScrollHelper(Context context, View root) {
        anchorView = root;
    }
}
