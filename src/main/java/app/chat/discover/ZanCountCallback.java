package app.chat.discover;

import app.util.AsyncRunner;

import org.prirenia.iimm.chat.db.dao.MyZanDao;

/**
 * Reads the zan count for the current user in the background and passes it on to
 * MessageCheckCallback, which shows it on the header badge.
 */
public final class ZanCountCallback implements AsyncRunner.ResultCallback {
    public final DiscoverHomeFragment fragment;

    public ZanCountCallback(DiscoverHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void apply(Object value) {
        AsyncRunner.WeakTarget weakTarget = (AsyncRunner.WeakTarget) value;

        int zanSize = MyZanDao.getInstance().getZanSize(fragment.coreManager.user.getUserId());
        // The count is read here, off the main thread; MessageCheckCallback shows it on the badge.
        weakTarget.applyNow(new MessageCheckCallback(zanSize));
    }
}
