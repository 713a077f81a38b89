package app.chat.ui;

import java.util.Arrays;

import app.util.AsyncRunner;

public final class ApkScanCallback implements AsyncRunner.ResultCallback {
    public final FilePickerDialog popup;

    @Override
    public final void apply(Object o) {
        // Shows one apk item built from apkDir, then runs SearchResultHandlerC through the
        // WeakTarget passed in as o.
        this.popup.queryDocuments(Arrays.asList(new FilePickerDialog.PopupItem("apk", this.popup.apkDir, 11, 102400L)));
        ((AsyncRunner.WeakTarget) o).applyNow(new SearchResultHandlerC(this.popup));
    }

    public ApkScanCallback(FilePickerDialog dp) {
        this.popup = dp;
    }
}
