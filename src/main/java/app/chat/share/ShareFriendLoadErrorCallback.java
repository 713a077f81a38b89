/*
 * Error callback for the friend-list load on the share screen. It reports the failure with its
 * cause, then posts the shared toast callback to the main thread for that screen.
 */
package app.chat.share;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;
import org.prirenia.iimm.chat.ui.systemshare.ShareNewFriend;

/**
 * 加载好友信息失败
 */

public final class ShareFriendLoadErrorCallback implements AsyncRunner.ResultCallback {
    public final ShareNewFriend screen;

    public ShareFriendLoadErrorCallback(ShareNewFriend screen) {
        this.screen = screen;
    }

    @Override
    public final void apply(Object _base) {
        // The argument must be the Throwable from the failed load; any other type throws
        // ClassCastException here.
        Throwable error = (Throwable) _base;
        ChatUtils.reportErrorWithCause("加载数据失败，", error);
        AsyncRunner.runOnMainThread(screen, ShareFriendToastCallback.instance);
    }
}
