package app.chat.group.create;

import android.view.View;

public class DismissClick implements View.OnClickListener {

    public final ImagePickerDialog dialog;

    public DismissClick(ImagePickerDialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        // Closes the picker without picking anything.
        dialog.dismiss();
    }
}
