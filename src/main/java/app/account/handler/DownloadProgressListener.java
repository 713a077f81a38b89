/*
 * Forwards save progress to the UI through a WeakTarget. It posts a completion callback at the
 * end, and a progress callback only when the whole percentage changes, keeping the last value on
 * the activity.
 */
package app.account.handler;

import app.util.AsyncRunner.WeakTarget;
import org.prirenia.iimm.chat.db.dao.SaveProgressListener;

public class DownloadProgressListener implements SaveProgressListener {
	public final AttentionUserCallback parent;
	public final WeakTarget callback;

	public DownloadProgressListener(AttentionUserCallback parent, WeakTarget callback) {
		this.parent = parent;
		this.callback = callback;
	}

	@Override
	public void onCompleted() {
		callback.applyNow(new DataDownloadCompleteCallback(this));
	}

	@Override
	public void onLoading(int current, int total) {
		// Example: current 37 of total 120 gives 30.83, truncated to 30. With a total of 0, float
		// division yields NaN or infinity, which casts to 0 or Integer.MAX_VALUE.
		int percent = (int) ((float) current / total * 100.0F);
		// Comparing with downloadProgress means many items inside the same percent cause only one
		// UI post.
		if (percent != this.parent.activity.downloadProgress) {
			callback.applyNow(
					new DataDownloadProgressCallback(this, percent));
			parent.activity.downloadProgress = percent;
		}
	}
}
