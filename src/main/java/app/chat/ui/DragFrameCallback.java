package app.chat.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import org.prirenia.iimm.chat.view.DragFrameLayout;

/**
 * Drag decisions of DragFrameLayout: its child follows the finger, shrinks and fades the window
 * background as it is pulled down (when drag scaling is on); released below a quarter of the
 * layout's height it closes the screen, otherwise it settles back where layout placed it.
 */
public class DragFrameCallback extends ViewDragHelper.Callback {
    public final DragFrameLayout layout;

    public DragFrameCallback(DragFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return true;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        return left;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        return top;
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return layout.getHeight();
    }

    @Override
    public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
        float fraction = Math.min(1f, Math.abs(top - layout.childTop) / (float) Math.max(1, layout.getHeight()));
        if (layout.dragScaleEnabled) {
            child.setScaleX(1f - fraction / 2);
            child.setScaleY(1f - fraction / 2);
        }
        if (layout.getContext() instanceof Activity) {
            int alpha = (int) (Color.alpha(layout.backgroundColor) * (1f - fraction));
            ((Activity) layout.getContext()).getWindow().getDecorView()
                    .setBackgroundColor((alpha << 24) | (layout.backgroundColor & 0xFFFFFF));
        }
    }

    @Override
    public void onViewReleased(View child, float xvel, float yvel) {
        if (child.getTop() - layout.childTop > layout.getHeight() / 4 && layout.getContext() instanceof Activity) {
            ((Activity) layout.getContext()).finish();
            return;
        }
        layout.dragHelper.settleCapturedViewAt(layout.childLeft, layout.childTop);
        child.setScaleX(1f);
        child.setScaleY(1f);
        layout.invalidate();
    }
}
