/*
 * Runnable that, when run, shows the qr_not_found string resource as a short toast through
 * ToastUtils.showShortResToastAgain.
 */
package app.chat.callbacks;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.message.ChatOverviewActivity;

import app.util.ToastUtils;

public final class ShowToastRunnable2 implements Runnable {
    public final ChatOverviewActivity activity;

    public ShowToastRunnable2(ChatOverviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ToastUtils.showShortResToastAgain(R.string.qr_not_found);
    }
}
