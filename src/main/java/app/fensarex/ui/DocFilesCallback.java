/*
 * Async step that gathers document files for four extensions into the dialog's cachedItems, then
 * schedules the step that loads the first page.
 */
package app.fensarex.ui;

import java.util.Arrays;

import app.util.AsyncRunner;

/**
 * 加载文档文件
 */
public final class DocFilesCallback implements AsyncRunner.ResultCallback {
    public final FensaRexDialog owner;

    public DocFilesCallback(FensaRexDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void apply(Object arg) {
        AsyncRunner.WeakTarget target = (AsyncRunner.WeakTarget) arg;

        // Each type number matches what FileUtils.getFileTypeCode returns for that extension (doc
        // 6, xls 5, ppt 4, pdf 10), and every item gets 10L * 1024 = 10240.
        this.owner.queryDocuments(
                Arrays.asList(new FensaRexDialog.PopupItem("doc", this.owner.cachedItems, 6, 10L * 1024),
                        new FensaRexDialog.PopupItem("xls", this.owner.cachedItems, 5, 10L * 1024),
                        new FensaRexDialog.PopupItem("ppt", this.owner.cachedItems, 4, 10L * 1024),
                        new FensaRexDialog.PopupItem("pdf", this.owner.cachedItems, 10, 10L * 1024))
        );

        target.applyNow(new LoadFirstPageCallback(this.owner));
    }
}
