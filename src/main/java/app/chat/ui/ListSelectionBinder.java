package app.chat.ui;

// List--选择监听器
public class ListSelectionBinder implements a.d.c.b_2 {

    public final DatePickerPopup presenter;

    public ListSelectionBinder(DatePickerPopup presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(int position) {
        DatePickerPopup popup = presenter;
        // position must be within yearItems' size.
        popup.selectedMonth = popup.yearItems.get(position);
    }
}
