/*
 * Async callback that queries the dialog's apk directory as a single popup item. It then passes a
 * new ReloadAudioCallback to the WeakTarget it receives, to be run at once.
 */
package app.fensarex.ui;

import java.util.Arrays;

import app.util.AsyncRunner;

public final class ApkItemCallback implements AsyncRunner.ResultCallback {
    public final FensaRexDialog list;

    public ApkItemCallback(FensaRexDialog fensaRexDialog) {
        this.list = fensaRexDialog;
    }

    @Override // app.util.AsyncRunner.ResultCallback
    public final void apply(Object value) {
        // The value must be a WeakTarget; any other type throws ClassCastException here, before
        // the query runs.
        AsyncRunner.WeakTarget weakTarget = (AsyncRunner.WeakTarget) value;
        this.list.queryDocuments(Arrays.asList(new FensaRexDialog.PopupItem("apk", this.list.apkDir, 11, 102400L)));
        weakTarget.applyNow(new ReloadAudioCallback(this.list));
    }
}
