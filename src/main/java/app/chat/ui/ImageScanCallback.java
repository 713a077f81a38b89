package app.chat.ui;

import android.provider.MediaStore;

import java.util.Arrays;

import app.util.AsyncRunner;

public final class ImageScanCallback implements AsyncRunner.ResultCallback {
   public final FilePickerDialog queryHelper;

   @Override
   public final void apply(Object result) {
      FilePickerDialog manager = this.queryHelper;
      AsyncRunner.WeakTarget target = (AsyncRunner.WeakTarget)result;
      manager.queryMedia(Arrays.asList(new FilePickerDialog.PopupItem("png", manager.imageResults, 1, 10240L), new FilePickerDialog.PopupItem("jpg", manager.imageResults, 1, 10240L)), MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      target.applyNow(new SearchResultHandlerA(manager));
   }

   public ImageScanCallback(FilePickerDialog queryHelper) {
      this.queryHelper = queryHelper;
   }
}
