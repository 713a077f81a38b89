/*
 * Failure callback for the app query. It casts the result to Throwable and reports it with a
 * Chinese prefix saying the app query failed. It then posts ShowErrorRunnable on the picker's
 * handler.
 */
package app.chat.ui;

import app.util.AsyncRunner;
import app.chat.util.ChatUtils;

public final class QueryAppErrorCallback implements AsyncRunner.ResultCallback {
   public final FilePickerDialog queryHelper;

   @Override
   public final void apply(Object result) {
      Throwable error = (Throwable)result;
      ChatUtils.reportErrorWithCause("查询应用失败，", error);
      this.queryHelper.handler.post(new ShowErrorRunnable(this.queryHelper, error));
   }

   public QueryAppErrorCallback(FilePickerDialog queryHelper) {
      this.queryHelper = queryHelper;
   }
}
