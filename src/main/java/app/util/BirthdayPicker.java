/*
 * Process-wide holder for the birthday DatePickerDialog and its callback, plus a helper that turns
 * a picked date into epoch milliseconds.
 */
package app.util;

import android.app.DatePickerDialog;

import java.util.Calendar;

public class BirthdayPicker {

    public static BirthdayPicker instance = new BirthdayPicker(); //单例对象

    //选择日期后的回调
    public interface DateSelectCallback{
    }

    public DatePickerDialog datePicker;
    public DateSelectCallback callback;

    //转化为毫秒数
    public final long toMillis(int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MONTH, month);
        c.set(Calendar.YEAR, year);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return c.getTimeInMillis();
    }

}
