/*
 * Error callback for a background task of DiscoverHomeFragment: it reports the Throwable with a
 * fixed message and then shows a toast on the UI thread.
 */
package app.chat.discover;

import android.app.Activity;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

import java.util.Objects;

public final class ErrorNotifier implements AsyncRunner.ResultCallback {
    public final DiscoverHomeFragment fragment;

    public ErrorNotifier(DiscoverHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void apply(Object result) {
        // The result must be a Throwable; anything else throws ClassCastException.
        Throwable error = (Throwable) result;
        Objects.requireNonNull(fragment);
        ChatUtils.reportErrorWithCause("获取生活圈新消息数量失败，", error);
        Activity activity = fragment.getActivity();
        // When the fragment is detached the toast is skipped, but the error is still reported.
        if (activity != null) {
            activity.runOnUiThread(new ContextToastRunnable(fragment));
        }
    }
}
