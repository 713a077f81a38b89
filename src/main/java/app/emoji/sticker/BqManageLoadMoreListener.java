/*
 * A load-more listener for BqManageActivity that marks the request as a load-more, moves to the
 * next page and starts loading it.
 */
package app.emoji.sticker;

import androidx.annotation.NonNull;

import org.prirenia.iimm.chat.ui.emoji.BqManageActivity;

public class BqManageLoadMoreListener implements com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
    public final BqManageActivity activity;

    public BqManageLoadMoreListener(BqManageActivity bqManageActivity) {
        this.activity = bqManageActivity;
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        this.activity.loadType = 1;
        // If the request fails, BqListCallback decrements pageIndex, which undoes this increment.
        this.activity.pageIndex++;
        BqManageActivity.loadBqList(this.activity);
    }
}
