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
        FilePickerDialog qm = dialog;
        // With no callback set, the click does nothing and the dialog stays open. File order
        // follows selectedFiles key iteration.
        if (qm.listener != null) {
            ArrayList<File> sel = new ArrayList<>();
            for (String id : qm.selectedFiles.keySet()) {
                sel.add(qm.selectedFiles.get(id).file);
            }

            qm.listener.onFilesSelected(sel);
            qm.dismiss();
        }
    }
}
