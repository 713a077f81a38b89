/*
 * Handles a failed group-count load on FriendTabFragment. It reports the throwable with a fixed
 * message prefix. If the fragment still has an activity, it then posts ShowLoadErrorToastRunnable
 * to that activity's UI thread.
 */
package app.chat.discover;

import android.app.Activity;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

import java.util.Objects;

public final class GroupCountErrorHandler implements AsyncRunner.ResultCallback {
    public final FriendTabFragment fragment;

    public GroupCountErrorHandler(FriendTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void apply(Object result) {
        Throwable t = (Throwable) result;
        Objects.requireNonNull(fragment);
        ChatUtils.reportErrorWithCause("获取群组数量失败，", t);
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ShowLoadErrorToastRunnable(fragment));
        }
    }
}
