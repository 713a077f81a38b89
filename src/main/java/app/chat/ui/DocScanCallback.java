/*
 * Background step for FilePickerDialog that queries documents with the extensions doc, xls, ppt
 * and pdf, all gathered into the shared cachedItems list. It then hands an ApplyCallback to the
 * result, which must be an AsyncRunner.WeakTarget.
 */
package app.chat.ui;

import java.util.Arrays;

import app.util.AsyncRunner;

public final class DocScanCallback implements AsyncRunner.ResultCallback {
   public final FilePickerDialog queryHelper;

   @Override
   public final void apply(Object result) {
      AsyncRunner.WeakTarget target = (AsyncRunner.WeakTarget)result;
      this.queryHelper.queryDocuments(Arrays.asList(new FilePickerDialog.PopupItem("doc", this.queryHelper.cachedItems, 6, 10240L), new FilePickerDialog.PopupItem("xls", this.queryHelper.cachedItems, 5, 10240L), new FilePickerDialog.PopupItem("ppt", this.queryHelper.cachedItems, 4, 10240L), new FilePickerDialog.PopupItem("pdf", this.queryHelper.cachedItems, 10, 10240L)));
      target.applyNow(new ApplyCallback(this.queryHelper));
   }

   public DocScanCallback(FilePickerDialog queryHelper) {
      this.queryHelper = queryHelper;
   }
}
