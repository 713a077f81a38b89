package org.prirenia.iimm.chat.view.listener;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.ui.calendar.DateTextProvider;

import org.prirenia.iimm.chat.bean.AttrsBean;
import org.prirenia.iimm.chat.bean.DateBean;

/**
 * One month page of the calendar pager: rows of seven days, Sunday first. Days of the months
 * around it are grey; a day with a text in the specify map shows it under its number.
 */
public class MonthView extends LinearLayout {
    public AttrsBean attrsBean;
    /** A layout for each day and the provider of its {number, text} views; 0 for a plain cell. */
    public int itemLayout;
    public DateTextProvider dateTextProvider;

    public MonthView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setAttrsBean(AttrsBean attrsBean) {
        this.attrsBean = attrsBean;
    }

    public void setOnCalendarViewAdapter(int itemLayout, DateTextProvider provider) {
        this.itemLayout = itemLayout;
        this.dateTextProvider = provider;
    }

    public void setDateList(List<DateBean> dates, int currentMonthDays) {
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < dates.size(); i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            DateBean date = dates.get(i);
            String mark = date.getLunar()[1] == null ? "" : date.getLunar()[1];
            TextView[] views;
            View cell;
            if (itemLayout != 0 && dateTextProvider != null) {
                cell = LayoutInflater.from(getContext()).inflate(itemLayout, row, false);
                views = dateTextProvider.getDateTextViews(cell, date);
            } else {
                TextView plain = new TextView(getContext());
                plain.setGravity(Gravity.CENTER);
                plain.setPadding(0, 8, 0, 8);
                cell = plain;
                views = new TextView[]{plain, plain};
            }
            views[0].setText(String.valueOf(date.getSolar()[2]));
            if (views[1] != views[0]) {
                views[1].setText(mark);
            } else if (!mark.isEmpty()) {
                views[0].append("\n" + mark);
            }
            views[0].setTextColor(date.getType() == 1 ? Color.BLACK : Color.LTGRAY);
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
