/*
 * Click listener that only dismisses the FilePickerDialog. Unlike PopupDismissListener, it does
 * not call the dialog's listener.
 */
package app.chat.ui;

import android.view.View;

public class PopupCancelListener implements View.OnClickListener {

    public final FilePickerDialog popup;

    public PopupCancelListener(FilePickerDialog popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        this.popup.dismiss();
    }

}
