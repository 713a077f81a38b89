package org.prirenia.iimm.chat.ui.smarttab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.tabindicator.TabIndicatorView;

/**
 * A row of page titles over a ViewPager; its strip (TabIndicatorView) draws the indicator, the
 * borders and the dividers. A tap on a title shows its page, and the indicator follows the pages
 * as they scroll.
 */
public class SmartTabLayout extends HorizontalScrollView {
    /** Colours of the indicator and the dividers by tab position (the strip's TabColors). */
    public interface TabColorizer {
    }

    public final TabIndicatorView tabStrip;
    public ViewPager viewPager;

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new TabIndicatorView(context, attrs);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        tabStrip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabStrip.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        tabStrip.selectedPosition = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabStrip.selectedPosition = position;
                tabStrip.positionOffset = positionOffset;
                tabStrip.invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                tabStrip.scrollState = state;
            }
        });
    }
}
