/*
 * Posted to the UI thread by QrDecodeFailedCallback after a failed decode, it shows the
 * qr_not_found string as a short toast.
 */
package app.chat.callbacks;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.message.ChatOverviewFileTarget;

import app.util.ToastUtils;

public final class ShowDecodeFailedToastRunnable implements Runnable {
    public final ChatOverviewFileTarget target;

    public ShowDecodeFailedToastRunnable(ChatOverviewFileTarget target) {
        this.target = target;
    }

    @Override
    public final void run() {
        ToastUtils.showShortResToastAgain(R.string.qr_not_found);
    }
}
