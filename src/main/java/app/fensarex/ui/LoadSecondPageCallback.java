/*
 * Async callback that ignores its value and refreshes the dialog with its imageResults list
 * through updateItems.
 */
package app.fensarex.ui;

import app.util.AsyncRunner;

public final class LoadSecondPageCallback implements AsyncRunner.ResultCallback {
    public final FensaRexDialog list;

    public LoadSecondPageCallback(FensaRexDialog fensaRexDialog) {
        this.list = fensaRexDialog;
    }

    @Override // app.util.AsyncRunner.ResultCallback
    public final void apply(Object value) {
        this.list.updateItems(this.list.imageResults);
    }
}
