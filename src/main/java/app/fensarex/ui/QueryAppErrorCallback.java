/*
 * Error callback for the app query: it reports the Throwable with a fixed prefix through
 * ChatUtils. It then posts a ShowErrorRunnable to the dialog's loading view, so UI work runs on
 * the UI thread.
 */
package app.fensarex.ui;

import app.util.AsyncRunner;

import app.chat.util.ChatUtils;

public final class QueryAppErrorCallback implements AsyncRunner.ResultCallback {
    public final FensaRexDialog list;

    public QueryAppErrorCallback(FensaRexDialog fensaRexDialog) {
        this.list = fensaRexDialog;
    }

    @Override // app.util.AsyncRunner.ResultCallback
    public final void apply(Object error) {
        Throwable throwable = (Throwable) error;
        ChatUtils.reportErrorWithCause("查询应用失败，", throwable);
        this.list.loadingView.post(new ShowErrorRunnable(this.list, throwable));
    }
}
