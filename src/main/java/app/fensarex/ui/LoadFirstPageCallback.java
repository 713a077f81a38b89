/*
 * Async callback that ignores its value and refreshes the dialog with its cachedItems list through
 * updateItems.
 */
package app.fensarex.ui;

import app.util.AsyncRunner;

public final class LoadFirstPageCallback implements AsyncRunner.ResultCallback {
    public final FensaRexDialog list;

    public LoadFirstPageCallback(FensaRexDialog fensaRexDialog) {
        this.list = fensaRexDialog;
    }

    @Override // app.util.AsyncRunner.ResultCallback
    public final void apply(Object value) {
        this.list.updateItems(this.list.cachedItems);
    }
}
