/*
 * Completes the friend step of the data download screen. It sets the friend state to 2, refreshes
 * the indicators and ends loading, reaching the activity through the listener's parent.
 */
package app.account.handler;

import org.prirenia.iimm.chat.ui.account.DataDownloadActivity;

import app.util.AsyncRunner;

public final class DataDownloadCompleteCallback implements AsyncRunner.ResultCallback {

    public final DownloadProgressListener holder;

    @Override
    public final void apply(Object value) {
        final DataDownloadActivity activity = (DataDownloadActivity) value;
        holder.parent.activity.friendState = 2;
        holder.parent.activity.updateIndicators();
        DataDownloadActivity.finishLoading(holder.parent.activity);
    }

    public DataDownloadCompleteCallback(DownloadProgressListener holder_) {
        holder = holder_;
    }
}
