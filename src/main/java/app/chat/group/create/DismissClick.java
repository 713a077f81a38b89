/*
 * Dismisses the ImagePickerDialog it was built with whenever the view is tapped, passing nothing
 * to any listener.
 */
package app.chat.group.create;

import android.view.View;

public class DismissClick implements View.OnClickListener {

    public final ImagePickerDialog dialog;

    public DismissClick(ImagePickerDialog pickerDialog) {
        this.dialog = pickerDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
