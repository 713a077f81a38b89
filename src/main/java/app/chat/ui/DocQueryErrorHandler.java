/*
 * Failure callback for a document query. It casts its argument to Throwable, reports it, then
 * posts an ErrorNotifier to the FilePickerDialog's handler.
 */
package app.chat.ui;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

public final class DocQueryErrorHandler implements AsyncRunner.ResultCallback {

    public final FilePickerDialog owner;

    public DocQueryErrorHandler(FilePickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void apply(final Object non) {
        Throwable e = (Throwable) non;
        ChatUtils.reportErrorWithCause("查询文档失败，", e);
        owner.handler.post(new ErrorNotifier(owner, e));
    }
}
