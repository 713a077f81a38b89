/*
 * Pull-to-refresh listener on the activity's ListView: a pull down calls setProgressVisible(true)
 * and a pull up calls setProgressVisible(false), and the activity decides what each value does.
 */
package app.circle.business;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;

public class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public final BusinessCircleActivityNew activity;

    public PullRefreshListener(BusinessCircleActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // No load is started here; the only effect of either gesture is the flag passed to the
        // activity.
        activity.setProgressVisible(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        activity.setProgressVisible(false);
    }
}
