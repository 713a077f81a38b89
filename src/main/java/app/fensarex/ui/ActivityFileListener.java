/*
 * Bridges upload results back to the AddFensaRexActivity reached through the select listener's
 * outer field. On success it hands the first argument and the pending file to the activity's
 * upload step; on failure it counts the file as finished.
 */
package app.fensarex.ui;

import org.prirenia.iimm.chat.ui.fensarex.AddFensaRexActivity;

public class ActivityFileListener implements FileResultListener {
    public final AddFensaRexActivity.FileSelectListener outer;
    public final FensaRexDialog.PendingFile fileCallback;

    public ActivityFileListener(AddFensaRexActivity.FileSelectListener outer, FensaRexDialog.PendingFile fileCallback) {
        this.outer = outer;
        this.fileCallback = fileCallback;
    }

    @Override
    public void onSuccess(String path, String messageId) {
        AddFensaRexActivity.uploadFile(this.outer.outer, this.fileCallback, path);
    }

    @Override
    public void onFailure(String path, String messageId) {
        AddFensaRexActivity.showToast(this.outer.outer, path);
        AddFensaRexActivity activity = this.outer.outer;
        // The count goes up before checkUploadsDone, so the check sees this failed file as done.
        activity.finishedCount = activity.finishedCount + 1;
        activity.checkUploadsDone();
    }
}
