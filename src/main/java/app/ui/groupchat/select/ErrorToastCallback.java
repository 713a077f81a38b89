/*
 * Shared stateless callback that ignores its argument and shows the data-save-failed toast.
 * LoadErrorCallback posts it to the main thread.
 */
package app.ui.groupchat.select;

import app.util.AsyncRunner;
import app.util.ToastUtils;
import org.prirenia.iimm.chat.R;

public final class ErrorToastCallback implements AsyncRunner.ResultCallback {
    public static final ErrorToastCallback INSTANCE = new ErrorToastCallback();

    @Override
    public final void apply(Object value) {
        ToastUtils.showShortResToastAgain(R.string.data_save_failed);
    }

}
