/*
 * Stateless shared callback, posted to the main thread by ContactsLoadFailedCallback, that ignores
 * its argument and shows the data_save_failed string as a short toast.
 */
package app.chat.callbacks;

import app.util.AsyncRunner;
import app.util.ToastUtils;
import org.prirenia.iimm.chat.R;

public final class EmptySelectContactsCallback implements AsyncRunner.ResultCallback {
    public static final EmptySelectContactsCallback INSTANCE = new EmptySelectContactsCallback();

    @Override
    public final void apply(Object owner) {
        ToastUtils.showShortResToast(R.string.data_save_failed);
    }
}
