package app.core.lib.base.chat.messageaction;

import android.widget.ProgressBar;

import app.imageloader2.LoadCompleteCallback;

/**
 * Shows a download's percentage in a progress bar; DownloadTask updates it only when it changes.
 */
public class DownloadProgressListener implements LoadCompleteCallback {
    public final ProgressBar progressView;
    public int lastProgress = -1;

    public DownloadProgressListener(ProgressBar progressView) {
        this.progressView = progressView;
    }
}
