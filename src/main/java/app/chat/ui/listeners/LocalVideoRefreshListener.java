/*
 * Starts a reload of the local video list when the user pulls to refresh.
 */
package app.chat.ui.listeners;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.roamer.slidelistview.SlideListView;

import app.chat.media.ProgressDialogs;
import app.util.UploadExecutor;
import org.prirenia.iimm.chat.ui.me.LocalVideoActivity;

public class LocalVideoRefreshListener implements PullToRefreshBase.OnRefreshListener<SlideListView> {
    public final LocalVideoActivity activity;

    public LocalVideoRefreshListener(LocalVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<SlideListView> refreshView) {
        // LoadVideoListTask dismisses this dialog on both its success and its failure path. The
        // task runs on UploadExecutor's executor, so the database and storage queries stay off the
        // UI thread.
        ProgressDialogs.show(activity);
        UploadExecutor.executor.execute(new LoadVideoListTask(activity));
    }
}
