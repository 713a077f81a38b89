/*
 * Error path for the search screen's background friend load. It logs the failure with its cause,
 * then queues ShowLoadErrorHandler on the main thread to close the dialog and show the data-error
 * toast.
 */
package app.circle.business;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleSearchActivity;

public final class SearchLoadErrorHandler implements AsyncRunner.ResultCallback {
    public final BusinessCircleSearchActivity activity;

    public SearchLoadErrorHandler(BusinessCircleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void apply(Object error) {
        // error carries the failure cause and must be a Throwable.
        ChatUtils.reportErrorWithCause("加载数据失败，", (Throwable) error);
        AsyncRunner.runOnMainThread(activity, ShowLoadErrorHandler.INSTANCE);
    }
}
