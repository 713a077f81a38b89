/*
 * When run, it only ends the pull-to-refresh animation on the given DiscoverFragment's list; it
 * carries no data and starts no reload.
 */
package app.chat.discover;

import org.prirenia.iimm.chat.fragment.DiscoverFragment;

public final class DiscoverRefreshRunnable implements Runnable {
    public final DiscoverFragment fragment;

    @Override // java.lang.Runnable
    public final void run() {
        this.fragment.refreshList.onRefreshComplete();
    }

    public DiscoverRefreshRunnable(DiscoverFragment fragment) {
        this.fragment = fragment;
    }
}
