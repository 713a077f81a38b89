/*
 * Holds one activity reference and performs a single UI step, so it must run on the main thread
 * because it touches the activity's list view.
 */
package app.circle.business;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;

/**
 * When run, ends the pull-to-refresh animation on BusinessCircleActivityNew's list.
 */
public class ActivityRefreshRunnable implements Runnable {
    public final BusinessCircleActivityNew activity;

    public ActivityRefreshRunnable(BusinessCircleActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // refreshListView must already be set on the activity when this fires, or the call throws
        // a NullPointerException.
        activity.refreshListView.onRefreshComplete();
    }
}
