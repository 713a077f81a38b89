/*
 * Moves the download screen's first progress bar to a value captured when this callback is built,
 * so each queued report keeps its own number even if later reports follow. The activity is reached
 * through the listener's parent.
 */
package app.account.handler;

import org.prirenia.iimm.chat.ui.account.DataDownloadActivity;

import app.util.AsyncRunner;

public final class DataDownloadProgressCallback implements AsyncRunner.ResultCallback {

    public final int progress;
    public final DownloadProgressListener holder;

    @Override
    public final void apply(Object value) {
        final int progress_local = progress;
        final DataDownloadActivity activity = (DataDownloadActivity) value;
        holder.parent.activity.firstProgressBar.setProgress(progress_local);
    }

    public DataDownloadProgressCallback(DownloadProgressListener holder_, int progress_) {
        holder = holder_;
        progress = progress_;
    }
}
