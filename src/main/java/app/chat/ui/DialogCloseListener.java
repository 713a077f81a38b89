/*
 * Dismisses the held DatePickerPopup on click. The popup's listener is not notified.
 */
package app.chat.ui;

import android.view.View;

public class DialogCloseListener implements View.OnClickListener {

    public final DatePickerPopup dialog;

    public DialogCloseListener(DatePickerPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
