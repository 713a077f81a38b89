package org.prirenia.iimm.chat.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout manager meant to size its RecyclerView from the first item.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    protected FullyLinearLayoutManager() {
        super(null);
    }

    /**
     * Measures the first item and stores its width and height, margins included,
     * in dimensions[0] and dimensions[1].
     */
    public final void measureFirstChild(RecyclerView.Recycler recycler, int widthSpec, int heightSpec,
                                   int[] dimensions) {
        try {
            // The item view is only borrowed for measuring and goes back to the recycler below.
            View view = recycler.getViewForPosition(0);

            if (null == view) {
                return;
            }

            // The cast assumes item views carry RecyclerView.LayoutParams.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();


            // The manager's padding is taken out of the available space before the child's own
            // width and height rules apply.
            view.measure(
                ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(), layoutParams.width),
                ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), layoutParams.height));

            // Margins are added to the measured size. For example, 300 px wide with 8 px margins
            // on each side gives 316.
            dimensions[0] =
                view.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            dimensions[1] =
                view.getMeasuredHeight() + layoutParams.bottomMargin + layoutParams.topMargin;

            //回收holder
            recycler.recycleView(view);
        } catch (Exception e) {
            // Any failure is only printed. Nothing is rethrown, and dimensions keeps whatever it
            // held before.
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
                          int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;

        int childCount = getItemCount();
        // A non-empty adapter takes its size from the first item before the size switches below.
        if(childCount > 0){
           int[] dimensions = new int[2];
           measureFirstChild(recycler, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
               View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), dimensions);

            // the first item's measured size is applied in either orientation
            if(getOrientation() == HORIZONTAL){
                width = width + dimensions[0];
                height = Math.max(height, dimensions[1]);
            } else {
                height = height + dimensions[1];
                width = Math.max(width, dimensions[0]);
            }
        }

        // EXACTLY takes the given width. The other modes keep the value above, since their cases are empty.
        switch(widthMode){
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        // Same rule for height: only EXACTLY uses the given size.
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        // Any non-EXACTLY dimension is reported from the first item, or as 0 for an empty adapter.
        setMeasuredDimension(width, height);
    }
}
