/*
 * Error path for the friend load on the select-friend screen. It logs the failure with its cause,
 * then schedules ShowFriendLoadErrorHandler on the main thread to close the dialog and show a
 * toast.
 */
package app.circle.business;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

import org.prirenia.iimm.chat.ui.circle.SelectFriendActivity;

public final class FriendLoadErrorHandler implements AsyncRunner.ResultCallback {
    public final SelectFriendActivity activity;

    public FriendLoadErrorHandler(SelectFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void apply(Object error) {
        ChatUtils.reportErrorWithCause("加载数据失败，", (Throwable) error);
        AsyncRunner.runOnMainThread(activity, ShowFriendLoadErrorHandler.INSTANCE);
    }
}
