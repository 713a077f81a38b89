/*
 * Handles a failed save of attention users. It reports the throwable with a fixed message prefix,
 * then runs ContextErrorHandler on the main thread with the fragment's context, which dismisses
 * the progress dialog and shows the save-failed toast.
 */
package app.chat.discover;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

import java.util.Objects;

public final class SaveFriendErrorHandler implements AsyncRunner.ResultCallback {
    public final ContactsFragment.AttentionResultCallback callback;

    public SaveFriendErrorHandler(ContactsFragment.AttentionResultCallback attentionResultCallback) {
        this.callback = attentionResultCallback;
    }

    @Override
    public final void apply(Object result) {
        ContactsFragment.AttentionResultCallback callback = this.callback;
        Throwable t = (Throwable) result;
        Objects.requireNonNull(callback);
        ChatUtils.reportErrorWithCause("保存好友失败，", t);
        AsyncRunner.runOnMainThread(callback.fragment.requireContext(), ContextErrorHandler.instance);
    }
}
