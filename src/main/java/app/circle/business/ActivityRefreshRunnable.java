package app.circle.business;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivity;

/**
 * When run, ends the pull-to-refresh animation on BusinessCircleActivity's list.
 */
public class ActivityRefreshRunnable implements Runnable {
    public final BusinessCircleActivity activity;

    public ActivityRefreshRunnable(BusinessCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshListView.onRefreshComplete();
    }
}
