/*
 * Shows the toast telling the user the scan result is empty. requireContext() throws
 * IllegalStateException if the fragment is detached when this runs.
 */
package app.chat.discover;

import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;

public final class ContextToastRunnable implements Runnable {
    public final DiscoverHomeFragment fragment;

    public ContextToastRunnable(DiscoverHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.requireContext();
        ToastUtils.showShortResToastAgain(R.string.scan_cannot_null);
    }
}
