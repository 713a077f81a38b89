/*
 * ViewPager adapter with one MonthView page per month, counted from the start date in attrs. Each
 * page is filled with a full grid of day cells: trailing days of the previous month, every day of
 * the month, then leading days of the next month. Removed pages go to a queue and are reused
 * before any new MonthView is created. attrs, mode and dateTextProvider must be set before the
 * first page is built, because instantiateItem reads them.
 */
package app.ui.calendar;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

import app.util.UiUtils;

import app.chat.util.ChatUtils;

import org.prirenia.iimm.chat.bean.AttrsBean;
import org.prirenia.iimm.chat.bean.DateBean;
import org.prirenia.iimm.chat.view.listener.MonthView;

public class CalendarPagerAdapter extends PagerAdapter {
    /**
     * Detached MonthViews waiting for reuse: destroyItem appends at the tail and instantiateItem
     * takes from the head, so the oldest detached view is reused first.
     */
    public LinkedList<MonthView> cachedViews;

    /**
     * Pages currently attached, keyed by their pager position.
     */
    public SparseArray<MonthView> viewsByPosition;

    /**
     * Fixed number of pages reported to the ViewPager.
     */
    public int pageCount;

    /**
     * Must be non-null before the first page is built; it supplies the start year and month and
     * the map passed to every day cell.
     */
    public AttrsBean attrs;

    public DateTextProvider dateTextProvider;

    /**
     * Passed unchanged with dateTextProvider to each MonthView.
     */
    public int mode;

    public CalendarPagerAdapter(int pageCount) {
        this.cachedViews = new LinkedList<>();
        this.viewsByPosition = new SparseArray<>();
        this.pageCount = pageCount;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the MonthView itself, as returned by instantiateItem.
        MonthView view = (MonthView)object;
        container.removeView(view);
        this.cachedViews.addLast(view);
        this.viewsByPosition.remove(position);
    }

    @Override
    public int getCount() {
        return this.pageCount;
    }



    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MonthView currentView;
        if (!this.cachedViews.isEmpty()) {
            currentView = this.cachedViews.removeFirst();
        } else {
            currentView = new MonthView(container.getContext());
        }
        // The position is applied as a month offset to the start date in attrs, and the result is
        // read as year in ym[0] and month in ym[1].
        int[] ym = ChatUtils.addMonths(position, this.attrs.getStartDate()[0], this.attrs.getStartDate()[1]);
        currentView.setAttrsBean(this.attrs);
        currentView.setOnCalendarViewAdapter(this.mode, this.dateTextProvider);
        int year = ym[0];
        int month = ym[1];
        Map<String, String> specifyMap = this.attrs.getSpecifyMap();
        ArrayList<DateBean> dates = new ArrayList<>();
        // Number of leading cells before day 1, which are filled with the last days of the
        // previous month.
        int preMonthRelativeWeek = UiUtils.getFirstWeekdayOfMonth(year, month - 1);
        int preYear = year;
        int preMonth = month - 1;
        // January's previous month is December of the year before.
        if (month == 1) {
            preYear--;
            preMonth = 12;
        }
        int preMonthRelativeDays = UiUtils.getDaysInMonth(preYear, preMonth);
        int currentMonthDays = UiUtils.getDaysInMonth(year, month);
        int nextYear = year;
        int nextMonth = month + 1;
        // December's next month is January of the year after.
        if (month == 12) {
            nextYear++;
            nextMonth = 1;
        }
        int i;
        for (i = 0; i < preMonthRelativeWeek; i++) {
            // Leading days end on the previous month's last day; for example, with 31 days and 3
            // leading cells this adds 29, 30 and 31, each marked with type 0.
            dates.add(ChatUtils.buildCalendarDay(preYear, preMonth, preMonthRelativeDays - preMonthRelativeWeek + 1 + i, 0, specifyMap));
        }
        for (i = 0; i < currentMonthDays; i++)
            dates.add(ChatUtils.buildCalendarDay(year, month, 1 + i, 1, specifyMap));
        i = 0;

        // fill the remaining cells of the grid with days of the next month
        while (true) {
            int firstWeekday = UiUtils.getFirstWeekdayOfMonth(year, month - 1);
            int cells = UiUtils.getDaysInMonth(year, month) + firstWeekday;
            // Rows are the ceiling of cells divided by 7; for example, 30 days with 3 leading
            // cells gives 33 cells and 5 rows.
            int rows = cells / 7;
            if (cells % 7 != 0) {
                rows++;
            }
            // A grid is never shorter than 5 rows; only a 28-day month that starts in the first
            // column has 4 rows, and it gets a fifth row of next-month days.
            if (rows == 4) {
                rows = 5;
            }
            // Trailing count is rows times 7 minus the cells already used: in the 33-cell example,
            // 35 minus 33 leaves next-month days 1 and 2, each marked with type 2.
            if (i >= rows * 7 - currentMonthDays - preMonthRelativeWeek) {
                break;
            }
            i++;
            dates.add(ChatUtils.buildCalendarDay(nextYear, nextMonth, i, 2, specifyMap));
        }
        // The second argument is the number of days in the displayed month.
        currentView.setDateList(dates, UiUtils.getDaysInMonth(ym[0], ym[1]));
        // Recorded by position so that destroyItem can drop the entry when the page is removed.
        this.viewsByPosition.put(position, currentView);
        // The same view object is returned, which is what isViewFromObject checks for.
        container.addView(currentView);
        return currentView;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches only when the view is the exact object that instantiateItem returned.
        return (view == object);
    }
}
