/*
 * Async step that refreshes the dialog's list from its apkDir data and ignores the argument it
 * receives.
 */
package app.fensarex.ui;

import app.util.AsyncRunner;

/**
 * 加载音频
 */
public final class ReloadAudioCallback implements AsyncRunner.ResultCallback {
    public final FensaRexDialog owner;

    public ReloadAudioCallback(FensaRexDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void apply(Object arg) {
        this.owner.updateItems(this.owner.apkDir);
    }
}
