package app.chat.ui;

import java.util.Arrays;

import app.util.AsyncRunner;

public final class ApkScanCallback implements AsyncRunner.ResultCallback {
    public final FilePickerDialog popup;

    @Override
    public final void apply(Object target) {
        // Shows one apk item built from apkDir, then runs SearchResultHandlerC through the
        // WeakTarget passed in as target.
        this.popup.queryDocuments(Arrays.asList(new FilePickerDialog.PopupItem("apk", this.popup.apkDir, 11, 102400L)));
        ((AsyncRunner.WeakTarget) target).applyNow(new SearchResultHandlerC(this.popup));
    }

    public ApkScanCallback(FilePickerDialog popup) {
        this.popup = popup;
    }
}
