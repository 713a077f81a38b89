/*
 * Stateless main-thread step that shows the retry toast after the group list fails to load. The
 * single INSTANCE is reused for every failure.
 */
package app.share.ui;

import app.util.AsyncRunner;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.systemshare.ShareNewGroup;

public final class ShareNewGroupErrorConsumer implements AsyncRunner.ResultCallback {
    @Override
    public final void apply(Object iActivity) {
        ShareNewGroup activity = (ShareNewGroup) iActivity;
        ToastUtils.showShortResToastAgain(R.string.hint_load_data_err_plz_retry);
    }

    public static final ShareNewGroupErrorConsumer INSTANCE = new ShareNewGroupErrorConsumer();

}
