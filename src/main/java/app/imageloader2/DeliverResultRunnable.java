package app.imageloader2;

import java.io.File;

import app.util.FileUtils;

import org.prirenia.iimm.chat.downloader.DownloadTask;

/** Runnable responsible for deliver loading result */
public class DeliverResultRunnable implements Runnable {

    public final DownloadTask task;
    public final String filePath;

    public DeliverResultRunnable(DownloadTask task, String filePath) {
        this.task = task;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        // call listener method
        task.callback.onLoadingComplete(task.url, filePath, task.taskState.getView());
        // The file stays in the cache: the listener plays or reads it later.
    }
}
