/*
 * Handles a failed background load for the fragment. It reports the throwable with a fixed message
 * prefix, then runs ErrorToastCallback on the main thread to show the failure toast.
 */
package app.ui.groupchat.select;

import app.util.AsyncRunner;
import app.chat.util.ChatUtils;

public final class LoadErrorCallback implements AsyncRunner.ResultCallback {
    public final SelectContactsFragment fragment;

    public LoadErrorCallback(SelectContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void apply(Object error) {
        ChatUtils.reportErrorWithCause("加载数据失败，", (Throwable) error);
        // Fragment.requireContext throws if the fragment is no longer attached when the error
        // arrives.
        AsyncRunner.runOnMainThread(fragment.requireContext(), ErrorToastCallback.INSTANCE);
    }
}
