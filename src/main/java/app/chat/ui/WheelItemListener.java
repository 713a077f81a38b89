package app.chat.ui;

/**
 * 月份选择监听器
 */
public class WheelItemListener implements a.d.c.b_2 {
    public final DatePickerPopup dialog;

    public WheelItemListener(DatePickerPopup p) {
        this.dialog = p;
    }

    /**
     * Stores the month label at the picked wheel index as selectedMonth.
     */
    @Override
    public void a(int index) {
        dialog.selectedMonth = dialog.monthItems.get(index);
    }
}
