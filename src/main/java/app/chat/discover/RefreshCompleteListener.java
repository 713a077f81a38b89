package app.chat.discover;

import app.util.AsyncRunner;
import app.util.TimeUtils;

import org.prirenia.iimm.chat.db.dao.OnCompleteListener2;

public class RefreshCompleteListener implements OnCompleteListener2 {
	public final AsyncRunner.WeakTarget callback;

	public RefreshCompleteListener(ContactsFragment.LoadListener listener, AsyncRunner.WeakTarget callback) {
		this.callback = callback;
	}

	@Override
	public void onCompleted() {
		TimeUtils.dismissWaiting();
		// Dismisses the waiting indicator first, then reloads the list through callback.applyNow.
		callback.applyNow((AsyncRunner.ResultCallback<ContactsFragment>) ContactsFragment::onSearchCleared);
	}

	@Override
	public void onLoading(int count, int total) {
	}
}
