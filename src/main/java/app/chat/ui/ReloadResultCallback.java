package app.chat.ui;

import app.util.AsyncRunner;

public final class ReloadResultCallback implements AsyncRunner.ResultCallback {
    public final FilePickerDialog dialog;

    public ReloadResultCallback(FilePickerDialog filePicker) {
        dialog = filePicker;
    }

    /**
     * Reloads from qm.extensionMap as it is when this runs; value must be a FilePickerDialog or the cast
     * throws.
     */
    @Override
    public final void apply(Object value) {
        FilePickerDialog res = (FilePickerDialog) value;

        dialog.updateItems(dialog.extensionMap);
    }
}
