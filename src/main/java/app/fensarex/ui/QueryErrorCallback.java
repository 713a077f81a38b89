/*
 * Error step for the media query that reports the throwable and then shows a toast built from it.
 */
package app.fensarex.ui;

import app.util.AsyncRunner;
import app.chat.util.ChatUtils;

/**
 * 查询影音报错
 */
public final class QueryErrorCallback implements AsyncRunner.ResultCallback {
    public final FensaRexDialog owner;

    public QueryErrorCallback(FensaRexDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void apply(Object arg) {
        Throwable e = (Throwable) arg;
        ChatUtils.reportErrorWithCause("查询影音失败，", e);
        // Posting through loadingView queues the toast on that view's UI thread.
        this.owner.loadingView.post(new QueryErrorToastRunnable(this.owner, e));
    }
}
