package app.fensarex.ui;

import java.util.Arrays;

import app.util.AsyncRunner.ResultCallback;
import app.util.AsyncRunner.WeakTarget;

/**
 * 扫描文档文件的子线程回调，需要在主线程刷新的
 */
final class ScanDocumentsCallback implements ResultCallback {

    private final FensaRexDialog fragment;

    ScanDocumentsCallback(FensaRexDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void apply(Object value) {
        FensaRexDialog dialog = fragment;
        WeakTarget weakTarget = (WeakTarget) value;
        // All three types write into the shared documentMap. The refresh is requested only after
        // setDocumentTypes returns.
        dialog.queryDocuments(Arrays.asList(new FensaRexDialog.PopupItem("txt", dialog.extensionMap, 8, 10 * 1024L),
                new FensaRexDialog.PopupItem("rar", dialog.extensionMap, 7, 20 * 1024L),
                new FensaRexDialog.PopupItem("zip", dialog.extensionMap, 7, 20 * 1024L)));
        //刷新UI
        weakTarget.applyNow(new ReloadCallback(dialog));
    }
}
