/*
 * Checks the year and month chosen in a DatePickerPopup, where 不限 means no limit. It reports the
 * choice to the popup's listener as a type code, a value string and a display label, then closes
 * the popup. Code 0 means no limit, 1 a year and month, and 2 a year only. Invalid picks show a
 * toast and leave the popup open.
 */
package app.chat.ui;

import android.text.TextUtils;
import android.view.View;

import app.util.ToastUtils;

public class DatePickerConfirmListener implements View.OnClickListener {

    public final DatePickerPopup picker;

    public DatePickerConfirmListener(DatePickerPopup picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {

        // A month without a year is refused, and the popup stays open.
        if (!TextUtils.equals(picker.selectedMonth, "不限")
                && TextUtils.equals(picker.selectedYear, "不限")) {
            ToastUtils.showShortToast("请选择年份");
            return;
        }
        // "0" marks an unset part. The 年 and 月 suffixes are stripped, so 2023年 becomes 2023 and 5月
        // becomes 5.
        String m = "0";
        String y = "0";
        if (!TextUtils.equals(picker.selectedYear, "不限")) {
            y = picker.selectedYear.replace("年", "");
        }
        if (!TextUtils.equals(picker.selectedMonth, "不限")) {
            m = picker.selectedMonth.replace("月", "");
        }

        if (TextUtils.equals(picker.selectedYear, "不限")) {

            if (TextUtils.equals(picker.selectedMonth, "不限")) {
                if (picker.listener != null) {
                    picker.listener.onDateSelected(0, "", "不限");
                }
            } else {
                if (picker.listener != null) {
                    String time = m;
                    m = m + "月";
                    picker.listener.onDateSelected(3, time, m);
                }
            }
            picker.dismiss();
        } else if (TextUtils.equals(picker.selectedMonth, "不限")) {
            if (TextUtils.equals(picker.selectedYear, "不限")) {
                if (picker.listener != null) {
                    picker.listener.onDateSelected(0, "", "不限");
                }
            } else {
                if (picker.listener != null) {
                    String time = y;
                    y = y + "年";
                    picker.listener.onDateSelected(2, time, y);
                }
            }
            picker.dismiss();
        } else {
            // With both parts set, the current year limits the month. The +1 treats currentMonth
            // as zero-based, so with currentMonth 4, month 5 passes and month 6 is refused.
            if (Integer.valueOf(y) == picker.currentYear) {
                if (Integer.valueOf(m) > picker.currentMonth + 1) {
                    ToastUtils.showShortToast("请选择正确时间");
                } else {
                    if (picker.listener != null) {
                        // For example, 2023 and 5 give time 2023-5 and label 2023年-5月. The month
                        // is not zero-padded.
                        String time = y + "-" + m;
                        y = y + "年-" + m + "月";
                        picker.listener.onDateSelected(1, time, y);
                    }
                    picker.dismiss();
                }
            } else {
                if (picker.listener != null) {
                    String time = y + "-" + m;
                    y = y + "年-" + m + "月";
                    picker.listener.onDateSelected(1, time, y);
                }
                picker.dismiss();
            }
        }
    }

}
