/*
 * Runnable that ends the pull-to-refresh animation on the search screen's list, reached through
 * the activity's view binding; it must run on the main thread.
 */
package app.circle.business;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleSearchActivity;

public final class SearchRefreshRunnable implements Runnable {
    public final BusinessCircleSearchActivity activity;

    public SearchRefreshRunnable(BusinessCircleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.binding.listView.onRefreshComplete();
    }
}
