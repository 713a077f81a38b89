/*
 * An implementation returns an array of TextViews for a given view and DateBean;
 * CalendarPagerAdapter passes it to each MonthView.
 */
package app.ui.calendar;

import android.view.View;
import android.widget.TextView;

import org.prirenia.iimm.chat.bean.DateBean;

public interface DateTextProvider {
    TextView[] getDateTextViews(View view, DateBean dateBean);
}
