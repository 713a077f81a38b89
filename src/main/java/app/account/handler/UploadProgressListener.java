/*
 * Forwards save progress to the UI through the weak callback target. It turns raw progress into
 * whole percentages and posts a refresh when saving completes. The last posted percent is kept on
 * the owner's activity, so repeated events with the same percent are dropped.
 */
package app.account.handler;

import app.util.AsyncRunner;

import org.prirenia.iimm.chat.db.dao.SaveProgressListener;

public class UploadProgressListener implements SaveProgressListener {
    public final DataDownloadCallback owner;
    public final AsyncRunner.WeakTarget callbacks;

    public UploadProgressListener(DataDownloadCallback owner, AsyncRunner.WeakTarget callbacks) {
        this.owner = owner;
        this.callbacks = callbacks;
    }

    @Override
    public void onCompleted() {
        callbacks.applyNow(new DataDownloadRefreshCallback(this));
    }

    @Override
    public void onLoading(int progress, int total) {
        // Float division is followed by truncation, so 3 of 8 gives 37.5, which is stored as 37.
        int index = (int) ((float) progress / total * 100);
        // 百分比变化时才刷新界面
        if (index != owner.activity.lastProgress) {
            callbacks.applyNow(new RoomSaveProgressCallback(this, index));
            owner.activity.lastProgress = index;
        }
    }
}
