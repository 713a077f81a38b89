/*
 * Wheel selection listener that sets the DatePickerPopup's selectedYear to the item at the chosen
 * position of its yearItems.
 */
package app.chat.ui;

import com.contrarywind.listener.OnItemSelectedListener;

// List--选择监听器
public class ListSelectionBinder implements OnItemSelectedListener {

    public final DatePickerPopup presenter;

    public ListSelectionBinder(DatePickerPopup presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemSelected(int position) {
        presenter.selectedYear = presenter.yearItems.get(position);
    }
}
