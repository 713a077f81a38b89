/*
 * Shows a file-query failure toast with the error message and hides the file picker's loading
 * view; QueryErrorCallback posts it to that view, so it runs on the UI thread.
 */
package app.chat.ui;

import android.view.View;

import app.util.ToastUtils;
import org.prirenia.iimm.chat.R;

public final class ShowLoadErrorRunnable implements Runnable {
    public final FilePickerDialog owner;
    public final Throwable error;
    public ShowLoadErrorRunnable(FilePickerDialog owner, Throwable error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        this.owner.getContext();
        ToastUtils.showShortToast(this.owner.getContext().getString(R.string.prompt_query_file_error, this.error.getMessage()));
        this.owner.loadingView.setVisibility(View.GONE);
    }
}
