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

    /**
     * Reports the error with its cause, then queues follow-up work on errorView's UI thread
     * through post.
     */
    @Override
    public final void apply(Object error) {
        FilePickerDialog qm = dialog;
        Throwable err = (Throwable) error;
        Objects.requireNonNull(qm);
        ChatUtils.reportErrorWithCause("查询其他失败，", err);
        qm.loadingView.post(new ErrorNotifier(qm, err, R.string.prompt_query_others_error));
    }
}
