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
    public final void apply(Object weakTarget) {
        FensaRexDialog fragment2 = fragment;
        WeakTarget weakTarget1 = (WeakTarget) weakTarget;
        // All three types write into the shared documentMap. The refresh is requested only after
        // setDocumentTypes returns.
        fragment2.queryDocuments(Arrays.asList(new FensaRexDialog.PopupItem("txt", fragment2.extensionMap, 8, 10 * 1024L),
                new FensaRexDialog.PopupItem("rar", fragment2.extensionMap, 7, 20 * 1024L),
                new FensaRexDialog.PopupItem("zip", fragment2.extensionMap, 7, 20 * 1024L)));
        //刷新UI
        weakTarget1.applyNow(new ReloadCallback(fragment2));
    }
}
