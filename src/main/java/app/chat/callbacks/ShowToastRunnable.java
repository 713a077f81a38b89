/*
 * Shows the short qr_not_found resource toast through the ToastUtils "again" variant.
 * QrDecodeErrorAction posts it to the UI thread.
 */
package app.chat.callbacks;

import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.message.ChatOverviewActivity;

public final class ShowToastRunnable implements Runnable {
    public final ChatOverviewActivity activity;

    public ShowToastRunnable(ChatOverviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ToastUtils.showShortResToastAgain(R.string.qr_not_found);
    }
}
