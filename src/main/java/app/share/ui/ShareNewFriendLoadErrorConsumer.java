/*
 * Failure handler for the background friend-list load. It logs the error with a fixed message
 * prefix, then posts ShareNewFriendErrorConsumer to the main thread to show the retry toast.
 */
package app.share.ui;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

import org.prirenia.iimm.chat.ui.systemshare.ShareNewFriend;

public final class ShareNewFriendLoadErrorConsumer implements AsyncRunner.ResultCallback {
    public final ShareNewFriend activity;

    @Override
    public final void apply(Object error) {
        // error must be a Throwable, or this cast throws.
        ChatUtils.reportErrorWithCause("加载数据失败，", (Throwable) error);
        AsyncRunner.runOnMainThread(activity, ShareNewFriendErrorConsumer.INSTANCE);
    }

    public ShareNewFriendLoadErrorConsumer(ShareNewFriend activity) {
        this.activity = activity;
    }
}
