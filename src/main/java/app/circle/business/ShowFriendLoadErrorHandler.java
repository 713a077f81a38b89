/*
 * Shared stateless main-thread callback for a failed friend load on the select-friend screen. It
 * closes the progress dialog and shows the data-error toast from its string resource.
 */
package app.circle.business;

import app.chat.media.ProgressDialogs;
import app.util.AsyncRunner;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.circle.SelectFriendActivity;

public final class ShowFriendLoadErrorHandler implements AsyncRunner.ResultCallback {
    public static final ShowFriendLoadErrorHandler INSTANCE = new ShowFriendLoadErrorHandler();

    @Override
    public final void apply(Object owner) {
        int eq = SelectFriendActivity.ZERO;
        ProgressDialogs.dismiss();
        ToastUtils.showShortResToastAgain(R.string.data_exception);
    }
}
