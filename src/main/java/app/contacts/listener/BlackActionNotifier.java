/*
 * Main-thread failure notice for BlackActivity that dismisses the shared progress dialog and shows
 * the data_save_failed toast. The single stateless INSTANCE is reused for every call, and apply
 * does not read its argument.
 */
package app.contacts.listener;

import app.chat.media.ProgressDialogs;
import app.util.AsyncRunner;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.contacts.BlackActivity;

public final class BlackActionNotifier implements AsyncRunner.ResultCallback {
    public static final BlackActionNotifier INSTANCE = new BlackActionNotifier();

    @Override
    public final void apply(Object wrapper) {
        int i = BlackActivity.stateFlag;
        ProgressDialogs.dismiss();
        ToastUtils.showShortResToastAgain(R.string.data_save_failed);
    }
}
