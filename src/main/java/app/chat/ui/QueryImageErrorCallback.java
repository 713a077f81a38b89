/*
 * Failure callback for the image query. It casts the result to Throwable and reports it with a
 * Chinese prefix saying the image query failed. It then posts ShowErrorToastRunnable on the
 * picker's handler.
 */
package app.chat.ui;

import app.util.AsyncRunner;
import app.chat.util.ChatUtils;

public final class QueryImageErrorCallback implements AsyncRunner.ResultCallback {
   public final FilePickerDialog queryHelper;

   @Override
   public final void apply(Object result) {
      Throwable error = (Throwable)result;
      ChatUtils.reportErrorWithCause("查询图片失败，", error);
      this.queryHelper.handler.post(new ShowErrorToastRunnable(this.queryHelper, error));
   }

   public QueryImageErrorCallback(FilePickerDialog queryHelper) {
      this.queryHelper = queryHelper;
   }
}
