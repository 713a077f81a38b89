/*
 * Failure callback for the other-files query: reports the error with its cause, then posts a
 * runnable to the loading view that shows the others-error toast and hides that view.
 */
package app.fensarex.ui;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner.ResultCallback;

/**
 * 其他文件查询失败回调
 */
final class OtherQueryErrorCallback implements ResultCallback {

    private final FensaRexDialog fragment;

    OtherQueryErrorCallback(FensaRexDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void apply(Object error) {
        Throwable throwable = (Throwable) error;
        ChatUtils.reportErrorWithCause("查询其他失败，", throwable);
        fragment.loadingView.post(new ShowLoadErrorRunnable(fragment, throwable));
    }
}
