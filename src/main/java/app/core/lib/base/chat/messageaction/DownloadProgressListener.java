package app.core.lib.base.chat.messageaction;

import android.widget.ProgressBar;

import app.imageloader2.LoadCompleteCallback;

/**
 * A download's progress shown in a bar (DownloadTask.notifyProgress): the bar and the last
 * percentage put into it.
 */
public class DownloadProgressListener implements LoadCompleteCallback {
    public ProgressBar progressView;
    public int lastProgress = -1;
}
