package app.fensarex.ui;

import app.util.AsyncRunner;

import app.chat.util.ChatUtils;

/**
 * Error path for the image query. It reports the throwable, then posts the toast work to
 * loadingView's UI thread.
 */
public final class ImageQueryErrorCallback implements AsyncRunner.ResultCallback {
    public final FensaRexDialog list;

    public ImageQueryErrorCallback(FensaRexDialog fensaRexDialog) {
        this.list = fensaRexDialog;
    }

    @Override // app.util.AsyncRunner.ResultCallback
    public final void apply(Object obj) {
        FensaRexDialog fensaRexDialog = this.list;
        Throwable th = (Throwable) obj;
        ChatUtils.reportErrorWithCause("查询图片失败，", th);
        fensaRexDialog.loadingView.post(new ImageQueryErrorRunnable(fensaRexDialog, th));
    }
}
