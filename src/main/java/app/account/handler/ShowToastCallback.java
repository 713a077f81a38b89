/*
 * Shows the data-save-failed toast from a string resource. It keeps no state, so one INSTANCE is
 * shared, but the value passed in must be a DataDownloadActivity or the cast throws.
 */
package app.account.handler;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.account.DataDownloadActivity;

import app.util.AsyncRunner;
import app.util.ToastUtils;

public final class ShowToastCallback implements AsyncRunner.ResultCallback {

    public static final ShowToastCallback INSTANCE = new ShowToastCallback();

    @Override
    public final void apply(Object value) {
        final DataDownloadActivity activity = (DataDownloadActivity) value;
        ToastUtils.showShortResToastAgain(R.string.data_save_failed);
    }

    public ShowToastCallback() {
        super();
    }
}
