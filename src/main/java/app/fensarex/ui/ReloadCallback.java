/*
 * Async step that refreshes the dialog's list from its extensionMap and ignores the argument it
 * receives.
 */
package app.fensarex.ui;

import app.util.AsyncRunner;

/**
 * 加载其他
 */
public final class ReloadCallback implements AsyncRunner.ResultCallback {
    public final FensaRexDialog owner;

    public ReloadCallback(FensaRexDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void apply(Object arg) {
        this.owner.updateItems(this.owner.extensionMap);
    }
}
