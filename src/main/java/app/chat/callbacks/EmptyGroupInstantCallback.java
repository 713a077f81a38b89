/*
 * Stateless shared callback, posted by GroupLoadFailedCallback, that ignores its argument and
 * shows the data_save_failed string as a short toast.
 */
package app.chat.callbacks;

import app.util.AsyncRunner;
import app.util.ToastUtils;
import org.prirenia.iimm.chat.R;

public final class EmptyGroupInstantCallback implements AsyncRunner.ResultCallback {
    public static final EmptyGroupInstantCallback INSTANCE = new EmptyGroupInstantCallback();

    @Override
    public final void apply(Object owner) {
        ToastUtils.showShortResToast(R.string.data_save_failed);
    }
}
