/*
 * Main-thread step for a failed save that dismisses the progress dialog and shows the
 * data-save-failed toast. The one shared instance holds no state, so it serves every caller.
 */
package app.chat.discover;

import android.content.Context;

import app.util.AsyncRunner;
import app.util.ToastUtils;
import app.chat.media.ProgressDialogs;
import org.prirenia.iimm.chat.R;

public final class ContextErrorHandler implements AsyncRunner.ResultCallback {
    public static final ContextErrorHandler instance = new ContextErrorHandler();

    @Override
    public final void apply(Object result) {
        Context context = (Context) result;
        ProgressDialogs.dismiss();
        ToastUtils.showShortResToastAgain(R.string.data_save_failed);
    }
}
