/*
 * Failure handler for the background group-list load. It logs the error with a fixed message
 * prefix, then posts ShareNewGroupErrorConsumer to the main thread to show the retry toast.
 */
package app.share.ui;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

import org.prirenia.iimm.chat.ui.systemshare.ShareNewGroup;

public final class ShareNewGroupLoadErrorConsumer implements AsyncRunner.ResultCallback {
    public final ShareNewGroup activity;

    @Override
    public final void apply(Object error) {
        // error must be a Throwable, or this cast throws.
        ChatUtils.reportErrorWithCause("加载数据失败，", (Throwable) error);
        AsyncRunner.runOnMainThread(activity, ShareNewGroupErrorConsumer.INSTANCE);
    }

    public ShareNewGroupLoadErrorConsumer(ShareNewGroup activity) {
        this.activity = activity;
    }
}
