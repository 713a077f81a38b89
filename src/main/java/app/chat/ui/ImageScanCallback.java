package app.chat.ui;

import android.provider.MediaStore;

import java.util.Arrays;

import app.util.AsyncRunner;

public final class ImageScanCallback implements AsyncRunner.ResultCallback {
   public final QueryManager queryHelper;

   @Override
   public final void apply(Object result) {
      QueryManager manager = this.queryHelper;
      AsyncRunner.WeakTarget target = (AsyncRunner.WeakTarget)result;
      manager.queryMedia(Arrays.asList(new QueryManager.PopupItem("png", manager.imageResults, 1, 10240L), new QueryManager.PopupItem("jpg", manager.imageResults, 1, 10240L)), MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      target.applyNow(new SearchResultHandlerA(manager));
   }

   public ImageScanCallback(QueryManager queryHelper) {
      this.queryHelper = queryHelper;
   }
}
