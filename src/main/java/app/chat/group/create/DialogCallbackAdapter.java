/*
 * Ties an ImagePickerDialog to the image adapter's action listener type by keeping the dialog it
 * was built with.
 */
package app.chat.group.create;

import app.chat.ui.adapter.ImageSelectAdapter;

public class DialogCallbackAdapter implements ImageSelectAdapter.ImageActionListener {
    public final ImagePickerDialog dialog;

    public DialogCallbackAdapter(ImagePickerDialog dialog) {
        this.dialog = dialog;
    }
}
