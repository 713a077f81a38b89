/*
 * Background step for FilePickerDialog that queries the external-storage images MediaStore for png
 * and jpg entries, both gathered into imageResults. It then passes a SearchResultHandlerA to the
 * result, and the cast fails unless that result is a WeakTarget.
 */
package app.chat.ui;

import android.provider.MediaStore;

import java.util.Arrays;

import app.util.AsyncRunner;

public final class ImageScanCallback implements AsyncRunner.ResultCallback {
   public final FilePickerDialog queryHelper;

   @Override
   public final void apply(Object result) {
      AsyncRunner.WeakTarget target = (AsyncRunner.WeakTarget)result;
      this.queryHelper.queryMedia(Arrays.asList(new FilePickerDialog.PopupItem("png", this.queryHelper.imageResults, 1, 10240L), new FilePickerDialog.PopupItem("jpg", this.queryHelper.imageResults, 1, 10240L)), MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      target.applyNow(new SearchResultHandlerA(this.queryHelper));
   }

   public ImageScanCallback(FilePickerDialog queryHelper) {
      this.queryHelper = queryHelper;
   }
}
