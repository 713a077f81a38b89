package app.chat.ui;

import java.util.Objects;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

public final class OtherQueryFailHandler implements AsyncRunner.ResultCallback {
    public final QueryManager dialog;

    public OtherQueryFailHandler(QueryManager obj) {
        dialog = obj;
    }

    /**
     * Reports the error with its cause, then queues follow-up work on errorView's UI thread
     * through post.
     */
    @Override
    public final void apply(Object obj) {
        QueryManager qm = dialog;
        Throwable err = (Throwable) obj;
        Objects.requireNonNull(qm);
        ChatUtils.reportErrorWithCause("查询其他失败，", err);
        qm.errorView.post(new RoomMemberRemovedEvent(qm, err));
    }
}
