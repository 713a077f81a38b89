/*
 * A Runnable that hands a TaskResult's value to an UploadResultListener when run, so the call can
 * be scheduled on an executor or Handler.
 */
package app.util;

import lib.async.task.result.TaskResult;

public final class ResultDispatcher implements Runnable {
    public final ImageUploader.UploadResultListener listener;
    public final TaskResult source;

    @Override
    public final void run() {
        // getValue is read when run executes, not at construction.
        this.listener.onResult(this.source.getValue());
    }

    public ResultDispatcher(ImageUploader.UploadResultListener uploadResultListener, TaskResult cosXmlResult) {
        this.listener = uploadResultListener;
        this.source = cosXmlResult;
    }
}
