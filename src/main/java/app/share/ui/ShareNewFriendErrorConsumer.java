/*
 * Stateless main-thread step that shows the retry toast after the friend list fails to load. The
 * shared INSTANCE is reused for every failure.
 */
package app.share.ui;

import app.util.AsyncRunner;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.systemshare.ShareNewFriend;

public final class ShareNewFriendErrorConsumer implements AsyncRunner.ResultCallback {
    @Override
    public final void apply(Object iActivity) {
        ShareNewFriend activity = (ShareNewFriend) iActivity;
        ToastUtils.showShortResToastAgain(R.string.hint_load_data_err_plz_retry);
    }

    public static final ShareNewFriendErrorConsumer INSTANCE = new ShareNewFriendErrorConsumer();

}
