package app.account.handler;

import app.util.AsyncRunner;
import app.util.ToastUtils;

/**
 * Stateless, so one shared INSTANCE is reused for every error toast.
 */
public final class ShowDataDownloadErrorCallback implements AsyncRunner.ResultCallback {
    public static final ShowDataDownloadErrorCallback INSTANCE = new ShowDataDownloadErrorCallback();

    @Override
    public final void apply(Object targetObj) {
        ToastUtils.showShortResToastAgain(2131820911);
    }
}
