/*
 * Runnable posted by OtherQueryErrorCallback that shows a short toast with the other-files query
 * error and hides the loading view.
 */
package app.fensarex.ui;

import android.view.View;

import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;

/**
 * 显示其他查询错误的
 */
final class ShowLoadErrorRunnable implements Runnable {

    private final FensaRexDialog fragment;
    private final Throwable error;

    ShowLoadErrorRunnable(FensaRexDialog fragment, Throwable error) {
        this.fragment = fragment;
        this.error = error;
    }

    @Override
    public final void run() {
        fragment.getContext();
        // The error message becomes the prompt string's format argument; a null message appears as
        // "null".
        ToastUtils.showShortToast(fragment.getContext().getString(R.string.prompt_query_others_error, error.getMessage()));
        fragment.loadingView.setVisibility(View.GONE);
    }
}
