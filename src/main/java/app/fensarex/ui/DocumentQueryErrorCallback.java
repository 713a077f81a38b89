/*
 * Failure callback for the document query: reports the error with its cause, then posts a toast
 * runnable onto the dialog's loading view.
 */
package app.fensarex.ui;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner.ResultCallback;

/**
 * 文档文件查询失败回调
 */
final class DocumentQueryErrorCallback implements ResultCallback {

    private final FensaRexDialog fragment;

    DocumentQueryErrorCallback(FensaRexDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void apply(Object error) {
        Throwable throwable = (Throwable) error;
        ChatUtils.reportErrorWithCause("查询文档失败，", throwable);
        // Posting through the view queues the toast and hiding of the loading view on that view's
        // UI thread.
        fragment.loadingView.post(new ShowErrorToastRunnable(fragment, throwable));
    }
}
