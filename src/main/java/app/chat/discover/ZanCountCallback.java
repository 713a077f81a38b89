package app.chat.discover;

import android.widget.TextView;

import app.util.AsyncRunner;
import app.util.UiUtils;

import org.prirenia.iimm.chat.db.dao.MyZanDao;

/**
 * Reads the zan count for the current user, shows it on the header badge, then passes the same
 * count on to MessageCheckCallback.
 */
public final class ZanCountCallback implements AsyncRunner.ResultCallback {
    public final DiscoverHomeFragment fragment;

    public ZanCountCallback(DiscoverHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void apply(Object obj) {
        DiscoverHomeFragment fragment = this.fragment;
        AsyncRunner.WeakTarget weakTarget = (AsyncRunner.WeakTarget) obj;

        int zanSize = MyZanDao.getInstance().getZanSize(fragment.session.user.getUserId());
        TextView textView = fragment.headerView.findViewById(R.id.tab_zan_unread);
        UiUtils.setBadgeCount(textView, zanSize);

        weakTarget.applyNow(new MessageCheckCallback(zanSize));
    }
}
