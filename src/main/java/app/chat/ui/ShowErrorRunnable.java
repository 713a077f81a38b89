/*
 * Runnable for the file picker's app-query error. It shows a short toast built from
 * prompt_query_app_error with the error's message filled in, then hides the loading view.
 */
package app.chat.ui;

import android.view.View;

import app.util.ToastUtils;
import org.prirenia.iimm.chat.R;

public final class ShowErrorRunnable implements Runnable {
    public final FilePickerDialog dialog;
    public final Throwable error;

    public ShowErrorRunnable(FilePickerDialog filePicker, Throwable cause) {
        dialog = filePicker;
        error = cause;
    }

    @Override
    public final void run() {

        dialog.getContext();

        ToastUtils.showShortToast(dialog.getContext().getString(R.string.prompt_query_app_error, error.getMessage()));

        dialog.loadingView.setVisibility(View.GONE);
    }
}
