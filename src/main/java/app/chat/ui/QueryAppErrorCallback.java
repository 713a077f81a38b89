package app.chat.ui;

import app.util.AsyncRunner;
import app.chat.util.ChatUtils;

public final class QueryAppErrorCallback implements AsyncRunner.ResultCallback {
   public final QueryManager queryHelper;

   @Override
   public final void apply(Object result) {
      QueryManager manager = this.queryHelper;
      Throwable error = (Throwable)result;
      ChatUtils.reportErrorWithCause("查询应用失败，", error);
      manager.handler.post(new ShowErrorRunnable(manager, error));
   }

   public QueryAppErrorCallback(QueryManager queryHelper) {
      this.queryHelper = queryHelper;
   }
}
