/*
 * Handles a failed media query for the file picker by logging the error and posting the toast and
 * loading-view cleanup to the loading view's UI thread.
 */
package app.chat.ui;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

public final class QueryErrorCallback implements AsyncRunner.ResultCallback {
    public final FilePickerDialog owner;
    public QueryErrorCallback(FilePickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void apply(Object object) {
        Throwable error = (Throwable) object;
        ChatUtils.reportErrorWithCause("查询影音失败，", error);
        this.owner.loadingView.post(new ShowLoadErrorRunnable(this.owner, error));
    }
}
