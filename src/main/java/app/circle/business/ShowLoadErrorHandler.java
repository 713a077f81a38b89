/*
 * Shared stateless main-thread callback for a failed friend reload on the business-circle search
 * screen. It closes the progress dialog, then shows the data-error toast from its string resource.
 */
package app.circle.business;

import app.chat.media.ProgressDialogs;
import app.util.AsyncRunner;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.circle.BusinessCircleSearchActivity;

public final class ShowLoadErrorHandler implements AsyncRunner.ResultCallback {
    public static final ShowLoadErrorHandler INSTANCE = new ShowLoadErrorHandler();

    @Override
    public final void apply(Object owner) {
        int eq = BusinessCircleSearchActivity.ZERO;
        ProgressDialogs.dismiss();
        ToastUtils.showShortResToastAgain(R.string.data_exception);
    }
}
