/*
 * Background step for FilePickerDialog: it asks the dialog to query documents for three entries,
 * txt, rar and zip, each built with the dialog's extensionMap, then hands a ReloadResultCallback
 * for the same dialog to the WeakTarget it was given.
 */
package app.chat.ui;

import java.util.Arrays;

import app.util.AsyncRunner;

public final class FileTypeFilterCallback implements AsyncRunner.ResultCallback {
    public final FilePickerDialog target;

    public FileTypeFilterCallback(FilePickerDialog target) {
        this.target = target;
    }

    @Override
    public final void apply(Object value) {
        AsyncRunner.WeakTarget weakTarget = (AsyncRunner.WeakTarget) value;

        target.queryDocuments(Arrays.asList(new FilePickerDialog.PopupItem[]{
                new FilePickerDialog.PopupItem("txt", target.extensionMap, 8, 10240L),
                new FilePickerDialog.PopupItem("rar", target.extensionMap, 7, 20480L),
                new FilePickerDialog.PopupItem("zip", target.extensionMap, 7, 20480L),
        }));
        weakTarget.applyNow(new ReloadResultCallback(target));
    }
}
