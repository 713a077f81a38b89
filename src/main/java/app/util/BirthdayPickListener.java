/*
 * Positive-button handler for the birthday dialog. It reads the chosen date from
 * BirthdayPicker.instance, stores it in seconds on the register page's user and shows it as text.
 */
package app.util;

import android.content.DialogInterface;
import android.widget.DatePicker;

import app.account.handler.RegisterListener;

public class BirthdayPickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        DatePicker dp = BirthdayPicker.instance.datePicker.getDatePicker();
        int year = dp.getYear();
        int month = dp.getMonth();
        int day = dp.getDayOfMonth();

        if (BirthdayPicker.instance.callback != null) {
            //日期格式
            String date = "" + year + "-" + (month+1) + "-" + day;

            BirthdayPicker picker = BirthdayPicker.instance;
            BirthdayPicker.DateSelectCallback callback = picker.callback;
            long millis = picker.toMillis(year, month, day);
            //回调为注册页，生日以秒保存
            RegisterListener listener = (RegisterListener) callback;
            listener.activity.user.setBirthday(millis / 1000L);
            listener.activity.birthdayText.setText(date);
        }

    }
}
