/*
 * Runs one image download on a worker thread. run waits while the shared config is paused, then
 * takes the request lock. It reuses an existing cache file or calls download, which fetches the
 * URL over HTTP into a temp file and renames it into the cache. Finally it posts a
 * DeliverResultRunnable to the handler. The task counts as cancelled when the held view is gone or
 * the config's uriByViewId map binds the view to another URL; the notify methods post listener
 * callbacks to the handler and skip them when the thread was interrupted or the task cancelled.
 */
package org.prirenia.iimm.chat.downloader;

import android.os.Handler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import app.core.lib.base.chat.messageaction.DownloadProgressListener;
import app.imageloader2.DeliverResultRunnable;
import app.imageloader2.CachedFileLoader;
import app.imageloader2.ImageLoaderConfig;
import app.imageloader2.ImageLoadingListener;
import app.imageloader2.LoadCompleteCallback;
import app.imageloader2.LoadRequest;
import app.imageloader2.ViewReference;
import org.prirenia.iimm.chat.downloader.FailReason.FailType;

public final class DownloadTask implements Runnable {

    /**
     * Being a non-static inner class, each instance carries a reference to its DownloadTask; it is
     * thrown by checkCancelled and the progress loop in download and handled in run.
     */
    public class TaskCancelledException extends Exception {
        private static final long serialVersionUID = 648537347121358898L;
    }

    public final String url;
    public final LoadRequest request;
    public final Handler handler;
    public final ImageLoadingListener callback;
    public final ViewReference taskState;
    public final ImageLoaderConfig manager;
    public final LoadCompleteCallback listener;

    public DownloadTask(ImageLoaderConfig manager, LoadRequest request, Handler handler) {
        this.manager = manager;
        this.request = request;
        this.handler = handler;
        this.url = request.uri;
        this.taskState = request.imageAware;
        this.callback = request.listener;
        this.listener = request.progressListener;
    }

    /**
     * The stopped check comes first, so the uriByViewId lookup is only reached while the view is
     * still held.
     */
    public final void checkCancelled() throws TaskCancelledException {
        if (isStopped()) {
            throw new TaskCancelledException();
        }
        if (isTaskReplaced()) {
            throw new TaskCancelledException();
        }
    }

    /**
     * Every cancellation path in run ends here, and this posts onLoadingCancelled with the current
     * view, not a success callback. It does nothing if the thread was interrupted, and that check
     * clears the interrupt flag.
     */
    public final void notifySuccess() {
        if (isInterrupted()) {
            return;
        }
        Runnable r = new Runnable() {

            @Override
            public void run() {
                callback.onLoadingCancelled(url, taskState.getView());
            }
        };
        handler.post(r);
    }

    /**
     * The FailReason is built on the handler thread when the posted runnable executes.
     */
    public final void notifyFailure(final FailType type, final Throwable throwable) {
        if (isInterrupted() || isCancelled()) {
            return;
        }

        Runnable r = new Runnable() {

            @Override
            public void run() {
                FailReason reason = new FailReason(type, throwable);
                callback.onLoadingFailed(url, reason, taskState.getView());
            }
        };
        handler.post(r);
    }

    /**
     * A false return tells download to abort. True is returned even when nothing is posted, such
     * as with no listener or a total of -1 from an unknown content length.
     */
    public final boolean notifyProgress(final int done, final int total) {
        if (isInterrupted() || isCancelled()) {
            return false;
        }

        if (listener != null && total > 0) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    taskState.getView();
                    DownloadProgressListener progress = (DownloadProgressListener) listener;
                    // Worked example: done 2560 and total 10240 give 0.25 * 100, so percent is 25.
                    // The cast above requires listener to be a DownloadProgressListener.
                    int percent = (int) ((float) done / total * 100.0F);
                    // only push changed percentages to the view
                    if (progress.lastProgress != percent) {
                        progress.lastProgress = percent;
                        progress.progressView.setProgress(percent);
                    }
                }
            };
            handler.post(r);
        }
        return true;
    }

    public final boolean isInterrupted() {
        // Thread.interrupted clears the interrupt status, so only the first check after an
        // interrupt returns true.
        if (Thread.interrupted()) {
            return true;
        }
        return false;
    }

    public final boolean isCancelled() {
        return (isStopped() || isTaskReplaced());
    }

    public final boolean isStopped() {
        // A request made with viewNull set is never stopped; otherwise it is stopped once the held
        // view reference returns null.
        return !taskState.viewNull && taskState.viewRef.get() == null;
    }

    public final boolean isTaskReplaced() {
        // A missing entry also counts as replaced, because url.equals(null) is false.
        String curRequestUri = this.manager.uriByViewId.get(this.taskState.hashKey());
        if (!this.url.equals(curRequestUri)) {
            return true;
        }
        return false;
    }


    public final File download() throws TaskCancelledException {
        File file = null;
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        int fresult = 0;
        int status = 0;
        try {
            // Writing to a temp file and renaming it only after a full, size-checked copy keeps
            // incomplete data out of the cache path that run checks.
            file = CachedFileLoader.getInstance().getTempFile(url);
            if (!file.getParentFile().exists()) {
                if (!file.getParentFile().mkdirs()) {
                    notifyFailure(FailType.IO_ERROR, new IOException());
                    return null;
                }
            }

            URL url = new URL(this.url);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestProperty("User-Agent", "Example Mobile");
            urlConnection.setRequestProperty("Connection", "Keep-Alive");
            urlConnection.setRequestMethod("GET");

            // Any status other than 200, including redirects, is reported as an IO_ERROR and
            // yields null.
            status = urlConnection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                notifyFailure(FailType.IO_ERROR, new IOException());
                return null;
            }
            inputStream = url.openStream();

            // The result is -1 when the server sends no length, which both disables progress
            // posting and skips the size check below.
            int length = urlConnection.getContentLength();

            outputStream = new FileOutputStream(file);

            checkCancelled();
            if (inputStream != null) {
                byte[] buffer = new byte[5 * 1024];
                int len = 0;
                int download_size = 0;
                while ((len = inputStream.read(buffer, 0, buffer.length)) > 0) {
                    outputStream.write(buffer, 0, len);

                    // notify progress
                    download_size += len;
                    // Stops the copy as soon as the task is cancelled or the thread is
                    // interrupted.
                    if (!notifyProgress(download_size, length)) {
                        throw new TaskCancelledException();
                    }

                }
                // fresult is the only success marker; the rename below runs only while it is 1.
                fresult = 1;
                // the size check is skipped when the server reports no content length
                if (length != -1)
                    if (file.length() != length) {
                        fresult = 0;
                        file.delete();
                        notifyFailure(FailType.IO_ERROR, new IOException());
                    }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            e.getMessage();
            notifyFailure(FailType.IO_ERROR, e);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            e.getMessage();
            notifyFailure(FailType.IO_ERROR, e);
        } catch (IOException e) {
            e.printStackTrace();
            e.getMessage();
            notifyFailure(FailType.IO_ERROR, e);
        } catch (TaskCancelledException t) {
            // Rethrown so run can report cancellation; without this catch the Throwable branch
            // would report it as an UNKNOWN failure.
            throw t;
        } catch (Throwable t) {
            t.getMessage();
            notifyFailure(FailType.UNKNOWN, t);
        } finally {
            // Runs on every exit, including cancellation and early returns, so streams and the
            // connection are released.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (fresult == 0)
            return null;
        // url here is the String field again; the URL local of the same name was scoped to the try
        // block.
        File newFile = CachedFileLoader.getInstance().getCacheFile(url);
        // If the rename fails, the temp file is deleted and null signals failure to run.
        if(file.renameTo(newFile)) {
            return newFile;
        } else {
            file.delete();
            return null;
        }
    }

    @Override
    public void run() {

        // Wait if paused
        AtomicBoolean pause = manager.paused;
        // paused is checked outside the lock to avoid locking in the normal case, then rechecked
        // inside in case a resume happened in between. An interrupted wait ends the task without
        // any callback.
        if (pause.get()) {
            synchronized (manager.pauseLock) {
                if (pause.get()) {
                    try {
                        manager.pauseLock.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }

        // Return if task is cancelled
        if (isCancelled()) {
            return;
        }

        // Acquire the request lock
        ReentrantLock loadFromUriLock = request.lock;
        // Holding request.lock around the cache check and download makes any other task using the
        // same lock wait and then find the cached file instead of downloading again.
        loadFromUriLock.lock();

        File file = null;
        try {
            checkCancelled();
            file = CachedFileLoader.getInstance().getCacheFile(url);
            if (!file.exists()) {
                file = download();
            }

            // removeRequest runs here and again in the finally block.
            if (file == null || !file.exists()) {
                manager.removeRequest(url);
                return;
            }

            checkCancelled();
            if (isInterrupted()) {
                throw new TaskCancelledException();
            }
        } catch (TaskCancelledException e) {
            notifySuccess();
            e.printStackTrace();
            return;
        } finally {
            // The finally block releases the lock on every path, including the returns above.
            loadFromUriLock.unlock();
            manager.removeRequest(url);
        }

        if (isStopped()) {
            notifySuccess();
            return;
        }

        // Check task replace
        if (isTaskReplaced()) {
            notifySuccess();
            return;
        }

        // Removed only after the replacement check has passed, because isTaskReplaced reads this
        // entry.
        this.manager.uriByViewId.remove(this.taskState.hashKey());

        if(file != null && file.exists()) {
            final String localPath = file.getAbsolutePath();
            // Delivery runs on the handler thread with this task and the absolute path of the
            // cached file.
            DeliverResultRunnable deliverRunnable = new DeliverResultRunnable(this,localPath);
            handler.post(deliverRunnable);
        }
    }
}
