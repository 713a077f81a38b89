/*
 * Click listener that only dismisses the DatePickerPopup it holds, with no call to the popup's
 * listener.
 */
package app.chat.ui;

import android.view.View;

public class DialogCancelListener implements View.OnClickListener {

    public final DatePickerPopup dialog;

    public DialogCancelListener(DatePickerPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
