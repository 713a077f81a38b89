/*
 * An async result callback that carries one progress value and, when applied, sets the download
 * screen's second progress bar to it.
 */
package app.account.handler;

import org.prirenia.iimm.chat.ui.account.DataDownloadActivity;

import app.util.AsyncRunner;

public final class RoomSaveProgressCallback implements AsyncRunner.ResultCallback {
    public final UploadProgressListener holder;
    public final int progress;

    @Override
    public final void apply(Object value) {
        int progress_local = this.progress;
        final DataDownloadActivity activity = (DataDownloadActivity) value;
        // The bar is reached through the holder's owner, not through the value passed in.
        this.holder.owner.activity.secondProgressBar.setProgress(progress_local);
    }

    public RoomSaveProgressCallback(UploadProgressListener holder_, int progress_) {
        holder = holder_;
        progress = progress_;
    }
}
