/*
 * Draws page dots. setPageCount throws away any old dots, adds one plain View per page, then marks
 * page 0. setSelectedPage recolours every dot, so only one is ever dark. initIndicator just
 * forwards to setPageCount.
 */
package org.prirenia.iimm.chat.ui.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import org.prirenia.iimm.chat.R;

/**
 * A row of dots under a paged panel, one per page; the shown page's dot is dark.
 */
public class PageIndicatorView extends LinearLayout {

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void initIndicator(int count) {
        setPageCount(count);
    }

    public void setPageCount(int count) {
        removeAllViews();
        // Each dot is a square of this size with half a size of margin on each side, so neighbours
        // sit one full size apart. For example, 8 px dots get 4 px margins and 8 px gaps.
        int size = getResources().getDimensionPixelSize(R.dimen.face_indicator_dot);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        // A count of 0 leaves no dots, and this call then recolours nothing.
        setSelectedPage(0);
    }

    /**
     * A page outside 0 to count-1 leaves every dot light.
     */
    public void setSelectedPage(int page) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundResource(i == page ? R.color.face_indicator_on : R.color.face_indicator_off);
        }
    }
}
