/*
 * Shows a photo-query failure toast with the error message and hides the file picker's loading
 * view; since it touches views, it has to run on the UI thread.
 */
package app.chat.ui;

import android.view.View;

import app.util.ToastUtils;
import org.prirenia.iimm.chat.R;

public final class ShowErrorToastRunnable implements Runnable {

    public final FilePickerDialog owner;
    public final Throwable error;
    public ShowErrorToastRunnable(FilePickerDialog owner, Throwable error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        this.owner.getContext();
        ToastUtils.showShortToast(this.owner.getContext().getString(R.string.toast_query_photo_failed, this.error.getMessage()));
        this.owner.loadingView.setVisibility(View.GONE);
    }
}
