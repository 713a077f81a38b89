/*
 * Runnable posted to the loading view: it shows a short toast built from the
 * prompt_query_app_error string and the error's message, then hides the loading view.
 */
package app.fensarex.ui;

import android.view.View;

import app.util.ToastUtils;
import org.prirenia.iimm.chat.R;

public final class ShowErrorRunnable implements Runnable {
    public final Throwable error;
    public final FensaRexDialog list;

    public ShowErrorRunnable(FensaRexDialog fensaRexDialog, Throwable cause) {
        this.list = fensaRexDialog;
        this.error = cause;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.list.getContext();
        // getMessage() may return null, in which case the string format inserts the text "null".
        ToastUtils.showShortToast(this.list.getContext().getString(R.string.prompt_query_app_error, error.getMessage()));
        // GONE also removes the loading view from layout, so the list takes its space.
        this.list.loadingView.setVisibility(View.GONE);
    }
}
