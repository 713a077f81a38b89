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
        FilePickerDialog qm = dialog;
        Throwable err = error;

        qm.getContext();

        // Formats the throwable's message into a string resource for a short toast, then hides
        // errorView.
        ToastUtils.showShortToast(qm.getContext().getString(R.string.prompt_query_app_error, err.getMessage()));

        qm.loadingView.setVisibility(View.GONE);
    }
}
