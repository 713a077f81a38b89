package app.fensarex.ui;

import android.view.View;

import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;

/**
 * 显示查询错误
 */
public final class ImageQueryErrorRunnable implements Runnable {
    public final FensaRexDialog owner;
    public final Throwable error;

    public ImageQueryErrorRunnable(FensaRexDialog owner, Throwable error) {
        this.owner = owner;
        this.error = error;
    }

    /**
     * Touches loadingView, so it must run on the UI thread. The exception message goes into the
     * string as it is, even when null, and the loading view is hidden after the toast.
     */
    @Override
    public final void run() {
        this.owner.getContext();
        ToastUtils.showShortToast(this.owner.getContext().getString(R.string.toast_query_photo_failed, this.error.getMessage()));
        this.owner.loadingView.setVisibility(View.GONE);
    }
}
