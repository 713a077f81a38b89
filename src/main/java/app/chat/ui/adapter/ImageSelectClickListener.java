/*
 * Moves the single selection of an ImagePickerDialog to the tapped image, provided the adapter's
 * listener is a DialogCallbackAdapter. Tapping the image that is already selected changes nothing.
 */
package app.chat.ui.adapter;

import android.view.View;

import app.chat.group.create.DialogCallbackAdapter;
import app.chat.group.create.ImagePickerDialog;

public class ImageSelectClickListener implements View.OnClickListener {
    public final ImageSelectAdapter adapter;
    public final int position;

    public ImageSelectClickListener(ImageSelectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        ImageSelectAdapter.ImageActionListener imageActionListener = this.adapter.listener;
        if (imageActionListener != null) {
            int position = this.position;
            // A set listener must be a DialogCallbackAdapter, because of this cast.
            DialogCallbackAdapter dialogCallbackAdapter = (DialogCallbackAdapter) imageActionListener;
            ImagePickerDialog imagePickerDialog = dialogCallbackAdapter.dialog;
            // For example, if image 2 is selected and image 5 is tapped, 5 is flagged and
            // refreshed, 2 is cleared and refreshed, and selectedIndex becomes 5.
            if (position != imagePickerDialog.selectedIndex) {
                imagePickerDialog.imageList.get(position).setSelector(true);
                dialogCallbackAdapter.dialog.adapter.notifyItemChanged(position);
                ImagePickerDialog dialog = dialogCallbackAdapter.dialog;
                int lastSelectedIndex = dialog.selectedIndex;
                // -1 means nothing was selected yet, so there is no earlier image to clear.
                if (lastSelectedIndex != -1) {
                    dialog.imageList.get(lastSelectedIndex).setSelector(false);
                    ImagePickerDialog currentDialog = dialogCallbackAdapter.dialog;
                    // selectedIndex still holds the old index here, because it is only updated
                    // below, so this refreshes the row that was just cleared.
                    currentDialog.adapter.notifyItemChanged(currentDialog.selectedIndex);
                }
                dialogCallbackAdapter.dialog.selectedIndex = position;
            }
        }
    }
}
