/*
 * A grid that, when its height is wrap_content, measures tall enough for all rows, so it shows
 * everything inside a scrolling parent.
 */
package org.prirenia.iimm.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class ExpandGridView extends GridView {

    public ExpandGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExpandGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandGridView(Context context) {
        super(context);
    }

    /**
     * 设置expandGridView不滚动
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = heightMeasureSpec;
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Integer.MAX_VALUE >> 2 is the largest size that fits in a measure spec beside its
            // two mode bits, so AT_MOST here sets no real limit.
            expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST
            );
        }
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
