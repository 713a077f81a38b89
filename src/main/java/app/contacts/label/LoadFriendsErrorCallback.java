/*
 * Handles a failed background friend load for SelectLabelFriendActivity. It reports the throwable
 * through ChatUtils with a fixed message prefix, then posts ToastErrorCallback to the main thread
 * with the activity as target, where the progress dialog is dismissed and a toast is shown.
 */
package app.contacts.label;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

import org.prirenia.iimm.chat.ui.contacts.label.SelectLabelFriendActivity;

public final class LoadFriendsErrorCallback implements AsyncRunner.ResultCallback {
    public final SelectLabelFriendActivity activity;

    public LoadFriendsErrorCallback(SelectLabelFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void apply(Object target) {
        Throwable e = (Throwable) target;
        ChatUtils.reportErrorWithCause("加载数据失败，", e);
        AsyncRunner.runOnMainThread(activity, ToastErrorCallback.INSTANCE);
    }
}
