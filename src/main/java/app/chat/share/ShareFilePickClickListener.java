/*
 * Opens a file picker from the share-file screen that allows one file, and passes the chosen file
 * to the activity's showFile. Cancelling the picker does nothing.
 */
package app.chat.share;

import android.view.View;

import java.io.File;
import java.util.List;

import app.chat.ui.FilePickerDialog;

import org.prirenia.iimm.chat.ui.systemshare.ShareFileActivity;

public class ShareFilePickClickListener implements View.OnClickListener {
    public final ShareFileActivity activity;

    public ShareFilePickClickListener(ShareFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final FilePickerDialog filePicker = new FilePickerDialog(activity, new FilePickerDialog.FilePickerListener() {
            @Override
            public void onFilesSelected(List<File> files) {
                // The picker may report an empty list, and only the first file is ever used, since
                // maxCount below limits the pick to one.
                if (files.size() > 0) {
                    File file = files.get(0);
                    activity.showFile(file);
                }
            }

            public void onCancel() {

            }
        });
        // Set before show() so the limit is in place when the dialog opens.
        filePicker.maxCount = 1;
        filePicker.show();
    }
}
