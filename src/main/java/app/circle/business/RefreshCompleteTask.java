/*
 * Runnable that ends the pull-to-refresh state of the activity's list, so it can be posted to run
 * after a load finishes.
 */
package app.circle.business;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;

public class RefreshCompleteTask implements Runnable {
    public final BusinessCircleActivityNew activity;

    public RefreshCompleteTask(BusinessCircleActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshListView.onRefreshComplete();
    }
}
