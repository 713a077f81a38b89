package app.chat.ui;

import java.util.Arrays;

import app.util.AsyncRunner;

public final class DocScanCallback implements AsyncRunner.ResultCallback {
   public final FilePickerDialog queryHelper;

   @Override
   public final void apply(Object result) {
      FilePickerDialog manager = this.queryHelper;
      AsyncRunner.WeakTarget target = (AsyncRunner.WeakTarget)result;
      manager.queryDocuments(Arrays.asList(new FilePickerDialog.PopupItem("doc", manager.cachedItems, 6, 10240L), new FilePickerDialog.PopupItem("xls", manager.cachedItems, 5, 10240L), new FilePickerDialog.PopupItem("ppt", manager.cachedItems, 4, 10240L), new FilePickerDialog.PopupItem("pdf", manager.cachedItems, 10, 10240L)));
      target.applyNow(new ApplyCallback(manager));
   }

   public DocScanCallback(FilePickerDialog queryHelper) {
      this.queryHelper = queryHelper;
   }
}
