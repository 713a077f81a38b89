/*
 * Detects the soft keyboard by comparing the root view height with the visible window frame on
 * every global layout pass, and only when the shown/hidden state changes does it scroll the host
 * view and swap the live screen's input bar with its header and bottom bars.
 */
package app.live.player;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ScrollHelper helper;
    public final View hostView;
    public final ScrollHelper.ScrollCallback callback;
    public final int triggerHeight;
    public final Rect visibleRect;
    public boolean keyboardShown;

    public KeyboardLayoutListener(ScrollHelper helper, View hostView, ScrollHelper.ScrollCallback callback) {
        this.helper = helper;
        this.hostView = hostView;
        this.callback = callback;
        this.triggerHeight = 148;
        this.visibleRect = new Rect();
    }

    @Override
    public void onGlobalLayout() {
        // Unit 1 is dip, so the 148 threshold scales with density: at density 3 it is 444 px, and
        // a 2000 px root with a visible frame from 0 to 1400 hides 600 px, which counts as shown.
        int triggerSize = (int) TypedValue.applyDimension(1, this.triggerHeight, this.hostView.getResources().getDisplayMetrics());
        this.hostView.getWindowVisibleDisplayFrame(this.visibleRect);
        boolean isShow = this.hostView.getRootView().getHeight() - (this.visibleRect.bottom - this.visibleRect.top) >= triggerSize;
        if (isShow != this.keyboardShown) {
            this.keyboardShown = isShow;
            if (this.helper.scrollOffset != 1) {
                if (isShow) {
                    int[] location = new int[2];
                    this.helper.anchorView.getLocationInWindow(location);
                    // Scrolls by how far the anchor's bottom sits below the visible frame, e.g.
                    // anchor top 1300 plus height 200 minus bottom 1400 gives 100 px; a
                    // scrollOffset of 1 skips all scrolling.
                    int y = (location[1] + this.helper.anchorView.getHeight()) - this.visibleRect.bottom;
                    this.hostView.scrollTo(0, y);
                } else {
                    this.hostView.scrollTo(0, 0);
                }
            }
            // The callback given to the constructor must be an ActivityHolder, otherwise this cast
            // throws on the first change.
            ActivityHolder keyboardCallback = (ActivityHolder) this.callback;
            if (isShow) {
                keyboardCallback.activity.inputBar.setVisibility(View.VISIBLE);
                keyboardCallback.activity.headerBar.setVisibility(View.GONE);
                keyboardCallback.activity.bottomBar.setVisibility(View.GONE);
            } else {
                keyboardCallback.activity.inputBar.setVisibility(View.GONE);
                keyboardCallback.activity.headerBar.setVisibility(View.VISIBLE);
                keyboardCallback.activity.bottomBar.setVisibility(View.VISIBLE);
            }
        }
    }
}
