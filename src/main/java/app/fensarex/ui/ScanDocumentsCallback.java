/*
 * Callback run off the main thread that queries documents with extensions txt, rar and zip into
 * the dialog's extension map. Afterwards the weak target applies ReloadCallback to refresh the UI.
 */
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
        WeakTarget weakTarget = (WeakTarget) value;
        // The last argument is 10 * 1024L = 10240 for txt and 20 * 1024L = 20480 for rar and zip.
        fragment.queryDocuments(Arrays.asList(new FensaRexDialog.PopupItem("txt", fragment.extensionMap, 8, 10 * 1024L),
                new FensaRexDialog.PopupItem("rar", fragment.extensionMap, 7, 20 * 1024L),
                new FensaRexDialog.PopupItem("zip", fragment.extensionMap, 7, 20 * 1024L)));
        //刷新UI
        weakTarget.applyNow(new ReloadCallback(fragment));
    }
}
