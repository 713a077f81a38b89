/*
 * Handles a failed group load for the new-group share screen by reporting the error and posting a
 * toast.
 */
package app.chat.share;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

import org.prirenia.iimm.chat.ui.systemshare.ShareNewGroup;

public final class ShareNewGroupLoadErrorCallback implements AsyncRunner.ResultCallback {
    public final ShareNewGroup activity;

    public ShareNewGroupLoadErrorCallback(ShareNewGroup activity) {
        this.activity = activity;
    }

    @Override
    public final void apply(Object result) {
        // result must be a Throwable, or this cast throws ClassCastException.
        Throwable e = (Throwable) result;
        ChatUtils.reportErrorWithCause("加载数据失败，", e);
        // Posted through runOnMainThread so the toast runs on the UI thread whichever thread apply
        // is called on.
        AsyncRunner.runOnMainThread(activity, ShareGroupToastCallback.instance);
    }
}
