/*
 * Drives paging for the search screen. A pull down does nothing, while a pull up advances
 * pageIndex and asks the activity for another page using the current filters.
 */
package app.circle.business;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleSearchActivity;

public class BusinessSearchPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public final BusinessCircleSearchActivity activity;

    public BusinessSearchPullListener(BusinessCircleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The index is raised before the call, so loadPublicMessages reads the new page number.
        // The call passes false first, then the current target user, type, month and keyword.
        activity.pageIndex++;
        activity.loadPublicMessages(false,
                activity.targetUserId,
                activity.typeFilter,
                activity.monthFilter,
                activity.keyword
        );
    }
}
