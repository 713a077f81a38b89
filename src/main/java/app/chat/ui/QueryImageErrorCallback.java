package app.chat.ui;

import app.util.AsyncRunner;
import app.chat.util.ChatUtils;

public final class QueryImageErrorCallback implements AsyncRunner.ResultCallback {
   public final QueryManager queryHelper;

   @Override
   public final void apply(Object result) {
      QueryManager manager = this.queryHelper;
      Throwable error = (Throwable)result;
      ChatUtils.reportErrorWithCause("查询图片失败，", error);
      manager.handler.post(new ShowErrorToastRunnable(manager, error));
   }

   public QueryImageErrorCallback(QueryManager queryHelper) {
      this.queryHelper = queryHelper;
   }
}
