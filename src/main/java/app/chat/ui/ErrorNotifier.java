package app.chat.ui;

import android.view.View;

import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;

/**
 * Posted on the main thread when a scan of the file picker fails: shows the error and hides the
 * loading view.
 */
public final class ErrorNotifier implements Runnable {
    public final FilePickerDialog owner;
    public final Throwable error;
    public final int textId;

    public ErrorNotifier(FilePickerDialog owner, Throwable error) {
        this(owner, error, R.string.prompt_query_documents_error);
    }

    public ErrorNotifier(FilePickerDialog owner, Throwable error, int textId) {
        this.owner = owner;
        this.error = error;
        this.textId = textId;
    }

    @Override
    public void run() {
        ToastUtils.showShortToast(owner.getContext().getString(textId, error.getMessage()));
        owner.loadingView.setVisibility(View.GONE);
    }
}
