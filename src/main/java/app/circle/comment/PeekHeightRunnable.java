/*
 * Fits a comment dialog's view into its bottom sheet: it reads the BottomSheetBehavior from the
 * parent's CoordinatorLayout params, sets the peek height to two thirds of the screen, and clears
 * the parent's background. The view must already have such a parent, or the casts fail.
 */
package app.circle.comment;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.util.UiUtils;

public final class PeekHeightRunnable implements Runnable {
    public final CommentDialogFragment fragment;
    public final View view;

    public PeekHeightRunnable(CommentDialogFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void run() {
        View parent = (View) view.getParent();
        BottomSheetBehavior behavior = (BottomSheetBehavior) ((CoordinatorLayout.LayoutParams) parent.getLayoutParams()).getBehavior();
        int screenHeight = UiUtils.getScreenHeight(this.fragment.requireContext());
        // Multiplying before dividing keeps precision: 1920 * 2 = 3840, 3840 / 3 = 1280 pixels.
        int peekHeight = (screenHeight * 2) / 3;
        if (behavior != null) {
            behavior.setPeekHeight(peekHeight);
        }
        parent.setBackgroundColor(0);
    }
}
