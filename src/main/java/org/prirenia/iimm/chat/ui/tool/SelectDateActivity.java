/*
 * Lists days going back from today, as many as the "days" extra gives, and shows them as plain
 * rows whose taps go to DateItemClickListener, which is given this activity. The items are kept in
 * the static dateList, rebuilt on every create.
 */
package org.prirenia.iimm.chat.ui.tool;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.web.handlers.DateItemClickListener;

import org.prirenia.iimm.chat.ui.base.ActionBackActivity;

/**
 * Picks a day of the last "days" (30 unless given) days, today first; the pick comes back as
 * constant_id (yyyyMMdd) and constant_name (yyyy-MM-dd), like the constant pickers'.
 */
public class SelectDateActivity extends ActionBackActivity {
    /**
     * Static, so it outlives the activity and is shared by all instances; each onCreate replaces
     * it.
     */
    public static List<DateItem> dateList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleDateFormat idFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        SimpleDateFormat nameFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar day = Calendar.getInstance();
        dateList = new ArrayList<>();
        // Counts down from days to 1, giving exactly that many rows; zero or a negative count
        // leaves the list empty. With days=3 it holds today, yesterday and the day before.
        for (int i = getIntent().getIntExtra("days", 30); i > 0; i--) {
            // The id is the eight-digit yyyyMMdd text read as an int, and the name is the dashed
            // form of the same day.
            dateList.add(new DateItem(Integer.parseInt(idFormat.format(day.getTime())), nameFormat.format(day.getTime())));
            // Calendar.add carries across month and year ends, so stepping back from the 1st of a
            // month gives the last day of the one before.
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, dateList));
        list.setOnItemClickListener(new DateItemClickListener(this));
        setContentView(list);
    }

    public static class DateItem {
        public final int id;
        public final String name;

        public DateItem(int id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public String toString() {
            // ArrayAdapter shows each row as toString, so the rows show this name.
            return name;
        }
    }
}
