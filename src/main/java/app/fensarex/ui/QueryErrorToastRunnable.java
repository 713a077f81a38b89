/*
 * Runnable for the loading view's queue that shows a short toast with the file-query error
 * message, then hides the loading view.
 */
package app.fensarex.ui;

import android.view.View;

import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;

/**
 * 文件查询错误显示Toast，在主线程运行的
 */
final class QueryErrorToastRunnable implements Runnable {

    private final FensaRexDialog fragment;
    private final Throwable error;

    QueryErrorToastRunnable(FensaRexDialog fragment, Throwable error) {
        this.fragment = fragment;
        this.error = error;
    }

    @Override
    public final void run() {
        fragment.getContext();
        // The error's message fills the string's format argument; a null message is formatted into
        // the text as "null".
        ToastUtils.showShortToast(fragment.getContext().getString(R.string.prompt_query_file_error, error.getMessage()));
        fragment.loadingView.setVisibility(View.GONE);
    }
}
