/*
 * Pull-to-refresh listener for the business-circle list. Pulling down calls requestData(true), and
 * the page callbacks treat that as a refresh that clears the list before adding. Pulling up calls
 * requestData(false), which appends.
 */
package app.circle.business;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;

public class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public final BusinessCircleActivityNew activity;

    public RefreshListener(BusinessCircleActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> base) {
        int eq = BusinessCircleActivityNew.ZERO;
        activity.requestData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> base) {
        int eq = BusinessCircleActivityNew.ZERO;
        activity.requestData(false);
    }
}
