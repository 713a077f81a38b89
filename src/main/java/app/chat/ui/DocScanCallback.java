package app.chat.ui;

import java.util.Arrays;

import app.util.AsyncRunner;

public final class DocScanCallback implements AsyncRunner.ResultCallback {
   public final QueryManager queryHelper;

   @Override
   public final void apply(Object result) {
      QueryManager manager = this.queryHelper;
      AsyncRunner.WeakTarget target = (AsyncRunner.WeakTarget)result;
      manager.queryDocuments(Arrays.asList(new QueryManager.PopupItem("doc", manager.documentResults, 6, 10240L), new QueryManager.PopupItem("xls", manager.documentResults, 5, 10240L), new QueryManager.PopupItem("ppt", manager.documentResults, 4, 10240L), new QueryManager.PopupItem("pdf", manager.documentResults, 10, 10240L)));
      target.applyNow(new ApplyCallback(manager));
   }

   public DocScanCallback(QueryManager queryHelper) {
      this.queryHelper = queryHelper;
   }
}
