package org.prirenia.iimm.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of tabs (its children); the current one is shown selected.
 */
public class MyTab extends LinearLayout {
    public interface OnTabClickListener {
        void onTabClick(int index);
    }

    public OnTabClickListener onTabClickListener;

    public MyTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentTab(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }
}
