/*
 * Error path for saving friends. It reports the throwable with a friend-save-failed message, then
 * posts the shared ShowToastCallback to the main thread with the holder's activity so the failure
 * toast appears.
 */
package app.account.handler;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

public final class SaveFriendFailCallback implements AsyncRunner.ResultCallback {

    public final AttentionUserCallback holder;


    @Override
    public final void apply(Object error) {
        final Throwable throwable = (Throwable) error;
        ChatUtils.reportErrorWithCause("保存好友失败，", throwable);
        AsyncRunner.runOnMainThread(holder.activity, ShowToastCallback.INSTANCE);
    }

    public SaveFriendFailCallback(AttentionUserCallback holder_) {
        holder = holder_;
    }
}
