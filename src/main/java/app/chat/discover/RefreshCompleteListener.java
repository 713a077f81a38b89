/*
 * A SaveProgressListener that reloads the contacts list through ContactsFragment.onSearchCleared
 * once saving completes, using the stored WeakTarget; progress updates are ignored.
 */
package app.chat.discover;

import app.util.AsyncRunner;

import org.prirenia.iimm.chat.db.dao.SaveProgressListener;

public class RefreshCompleteListener implements SaveProgressListener {
	public final AsyncRunner.WeakTarget callback;

	public RefreshCompleteListener(ContactsFragment.AttentionResultCallback listener, AsyncRunner.WeakTarget callback) {
		this.callback = callback;
	}

	@Override
	public void onCompleted() {
		// Reloads the list through callback.applyNow.
		callback.applyNow((AsyncRunner.ResultCallback<ContactsFragment>) ContactsFragment::onSearchCleared);
	}

	@Override
	public void onLoading(int count, int total) {
	}
}
