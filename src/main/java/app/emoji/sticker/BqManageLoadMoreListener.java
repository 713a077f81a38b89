package app.emoji.sticker;

import androidx.annotation.NonNull;

import org.prirenia.iimm.chat.ui.emoji.BqManageActivity;

public class BqManageLoadMoreListener implements a.v.a.a.i.b_2 {
    public final BqManageActivity activity;

    public BqManageLoadMoreListener(BqManageActivity bqManageActivity) {
        this.activity = bqManageActivity;
    }

    @Override
    public void a(@NonNull a.v.a.a.f.i_2 refreshLayout) {
        // Load-more: loadType 1 and the next page index make the response append to the list.
        BqManageActivity bqManageActivity = this.activity;
        bqManageActivity.loadType = 1;
        bqManageActivity.pageIndex++;
        BqManageActivity.loadBqList(bqManageActivity);
    }
}
