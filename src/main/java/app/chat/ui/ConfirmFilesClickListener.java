/*
 * Click handler for the file picker's confirm button: it collects the File of every entry in
 * selectedFiles, passes the list to the dialog's listener, then dismisses the dialog.
 */
package app.chat.ui;

import android.view.View;

import java.io.File;
import java.util.ArrayList;

public class ConfirmFilesClickListener implements View.OnClickListener {
    public final FilePickerDialog dialog;

    public ConfirmFilesClickListener(FilePickerDialog filePicker) {
        dialog = filePicker;
    }

    @Override
    public void onClick(View clk) {
        // With no listener set, the click does nothing and the dialog stays open.
        if (dialog.listener != null) {
            ArrayList<File> sel = new ArrayList<>();
            for (String id : dialog.selectedFiles.keySet()) {
                sel.add(dialog.selectedFiles.get(id).file);
            }

            dialog.listener.onFilesSelected(sel);
            dialog.dismiss();
        }
    }
}
