/*
 * Error callback for the file picker's query of other items. It reports the Throwable through
 * ChatUtils, then posts an ErrorNotifier to the loading view, so the prompt_query_others_error
 * message is handled on that view's thread.
 */
package app.chat.ui;

import java.util.Objects;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

import org.prirenia.iimm.chat.R;

public final class OtherQueryFailHandler implements AsyncRunner.ResultCallback {
    public final FilePickerDialog dialog;

    public OtherQueryFailHandler(FilePickerDialog picker) {
        dialog = picker;
    }

    @Override
    public final void apply(Object error) {
        Throwable err = (Throwable) error;
        Objects.requireNonNull(dialog);
        ChatUtils.reportErrorWithCause("查询其他失败，", err);
        dialog.loadingView.post(new ErrorNotifier(dialog, err, R.string.prompt_query_others_error));
    }
}
