/*
 * Copies the month wheel's chosen entry from monthItems into the popup's selectedMonth, which
 * DatePickerConfirmListener reads on confirm.
 */
package app.chat.ui;

import com.contrarywind.listener.OnItemSelectedListener;

/**
 * 月份选择监听器
 */
public class WheelItemListener implements OnItemSelectedListener {
    public final DatePickerPopup dialog;

    public WheelItemListener(DatePickerPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int index) {
        // The index must be within monthItems.
        dialog.selectedMonth = dialog.monthItems.get(index);
    }
}
