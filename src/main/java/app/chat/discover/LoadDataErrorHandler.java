/*
 * Handles a failed contacts load. It reports the throwable with a fixed message prefix, then runs
 * CacheClearCallback on the main thread with the fragment's context.
 */
package app.chat.discover;

import androidx.fragment.app.Fragment;

import java.util.Objects;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

public final class LoadDataErrorHandler implements AsyncRunner.ResultCallback {
    public final ContactsFragment fragment;

    public LoadDataErrorHandler(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void apply(Object result) {
        Throwable t = (Throwable) result;
        Objects.requireNonNull(fragment);
        ChatUtils.reportErrorWithCause("加载数据失败，", t);
        // requireContext throws IllegalStateException if the fragment is no longer attached.
        AsyncRunner.runOnMainThread(fragment.requireContext(),
                CacheClearCallback.instance);
    }
}
