/*
 * Callback that redraws the dialog's list from its media map; the value passed to apply is not
 * read.
 */
package app.fensarex.ui;

import app.util.AsyncRunner.ResultCallback;

/**
 * 文件列表刷新回调
 */
final class FileListRefreshCallback implements ResultCallback {

    private final FensaRexDialog fragment;

    FileListRefreshCallback(FensaRexDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void apply(Object fensaRexDialog) {
        fragment.updateItems(fragment.mediaMap);
    }
}
