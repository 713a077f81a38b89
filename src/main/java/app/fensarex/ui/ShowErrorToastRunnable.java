/*
 * Runnable posted by DocumentQueryErrorCallback that shows a short toast with the document-query
 * error message and hides the loading view.
 */
package app.fensarex.ui;

import android.view.View;

import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;

/**
 * 显示查询错误的Toast
 */
final class ShowErrorToastRunnable implements Runnable {

    private final FensaRexDialog fragment;
    private final Throwable error;

    ShowErrorToastRunnable(FensaRexDialog fragment, Throwable error) {
        this.fragment = fragment;
        this.error = error;
    }

    @Override
    public final void run() {
        fragment.getContext();
        // Because it is queued with post on loadingView, this runs on that view's thread, where
        // the view may be changed.
        ToastUtils.showShortToast(fragment.getContext().getString(R.string.prompt_query_documents_error, error.getMessage()));
        fragment.loadingView.setVisibility(View.GONE);
    }
}
