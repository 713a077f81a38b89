/*
 * Shows the data-save-failed toast when run by the async runner.
 */
package app.account.handler;

import app.util.AsyncRunner;
import app.util.ToastUtils;
import org.prirenia.iimm.chat.R;

public final class ShowDataDownloadErrorCallback implements AsyncRunner.ResultCallback {
    /**
     * The callback keeps no state, so one shared instance serves every caller.
     */
    public static final ShowDataDownloadErrorCallback INSTANCE = new ShowDataDownloadErrorCallback();

    @Override
    public final void apply(Object targetObj) {
        ToastUtils.showShortResToastAgain(R.string.data_save_failed);
    }
}
