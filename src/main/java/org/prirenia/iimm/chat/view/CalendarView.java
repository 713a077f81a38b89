package org.prirenia.iimm.chat.view;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import app.chat.ui.CalendarPageChangeListener;
import app.ui.calendar.DateClickListener;

/**
 * A calendar of months, one page each from baseDate ({year, month}) on. A page change keeps
 * currentPage and tells pageListener the month shown (CalendarPageChangeListener).
 */
public class CalendarView extends ViewPager {
    public int[] baseDate;
    /** The chosen date, {year, month, day}. */
    public int[] currentDate;
    public int currentPage;
    public DateClickListener pageListener;

    public CalendarView(Context context) {
        super(context);
        addOnPageChangeListener(new CalendarPageChangeListener(this));
    }

    /** Shows the page unless it shows already. */
    public void setPage(int position) {
        if (getCurrentItem() != position) {
            setCurrentItem(position, false);
        }
    }
}
