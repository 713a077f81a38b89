/*
 * Runnable posted to the UI thread after a friend-count failure that shows the count_load_failed
 * toast. requireContext throws if the fragment has detached.
 */
package app.chat.discover;

import app.util.ToastUtils;
import org.prirenia.iimm.chat.R;

public final class ShowSaveErrorToastRunnable implements Runnable {
    public final FriendTabFragment fragment;

    public ShowSaveErrorToastRunnable(FriendTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.requireContext();
        ToastUtils.showShortResToastAgain(R.string.count_load_failed);
    }
}
