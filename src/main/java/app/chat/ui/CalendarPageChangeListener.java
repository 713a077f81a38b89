/*
 * Keeps a CalendarView in step with its ViewPager. On each page change it records the new page
 * index. If a page listener is set, it turns the index into a year and month and pushes them to
 * the group sign screen's label and date update.
 */
package app.chat.ui;

import androidx.viewpager.widget.ViewPager;

import org.prirenia.iimm.chat.ui.message.multi.GroupSignActivity;
import org.prirenia.iimm.chat.view.CalendarView;

import app.chat.util.ChatUtils;
import app.ui.calendar.DateClickListener;

public class CalendarPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final CalendarView calendarView;

    public CalendarPageChangeListener(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void onPageSelected(int position) {
        //保持同步
        calendarView.setPage(position);
        calendarView.currentPage = position;

        /*回调*/
        if (calendarView.pageListener != null) {
            // The page index is used as a month offset from baseDate's year and month through
            // ChatUtils.addMonths. The third value is copied from currentDate[1].
            int[] newYearMonth = ChatUtils.addMonths(position, calendarView.baseDate[0], calendarView.baseDate[1]);
            DateClickListener listener = calendarView.pageListener;
            int[] dates = {newYearMonth[0], newYearMonth[1], calendarView.currentDate[1]};
            // The listener is cast to GroupSignActivity.DateClickHandler, so any other
            // DateClickListener type set as pageListener throws ClassCastException here.
            GroupSignActivity.DateClickHandler handler = ((GroupSignActivity.DateClickHandler) listener);
            handler.dateLabel.setText(dates[0] + " - " + dates[1]);
            handler.activity.updateDates(dates);
        }
    }

}
