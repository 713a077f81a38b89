/*
 * Dismisses the FilePickerDialog on click. Then, if a listener is set, it calls onCancel so the
 * caller hears of the cancel.
 */
package app.chat.ui;

import android.view.View;

public class PopupDismissListener implements View.OnClickListener {

    public final FilePickerDialog popup;

    public PopupDismissListener(FilePickerDialog popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(final View v) {
        popup.dismiss();
        if (popup.listener != null) {
            popup.listener.onCancel();
        }
    }

}
