/*
 * A pull-to-refresh listener for BqManageActivity that resets paging to the first page and
 * reloads, so BqListCallback replaces bqList instead of appending to it.
 */
package app.emoji.sticker;

import org.prirenia.iimm.chat.ui.emoji.BqManageActivity;

public class BqManageRefreshListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {
    public final BqManageActivity activity;

    public BqManageRefreshListener(BqManageActivity bqManageActivity) {
        this.activity = bqManageActivity;
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // loadType 0 makes the callback stop the refresh spinner rather than the load-more one.
        this.activity.loadType = 0;
        this.activity.pageIndex = 0;
        BqManageActivity.loadBqList(this.activity);
    }
}
