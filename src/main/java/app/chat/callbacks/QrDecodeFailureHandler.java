/*
 * Handles a failed QR decode by reporting the file's canonical path with the cause, then showing a
 * toast on the UI thread. arg must be a Throwable, and if getCanonicalPath throws, no toast is
 * shown.
 */
package app.chat.callbacks;

import java.io.File;
import java.io.IOException;

import org.prirenia.iimm.chat.ui.message.ChatOverviewActivity;
import app.util.AsyncRunner;
import app.chat.util.ChatUtils;

public final class QrDecodeFailureHandler implements AsyncRunner.ResultCallback {
    public final ChatOverviewActivity activity;
    public final File qrFile;

    public QrDecodeFailureHandler(ChatOverviewActivity activity, File qrFile) {
        this.activity = activity;
        this.qrFile = qrFile;
    }

    @Override
    public final void apply(final Object arg) throws IOException {
        ChatUtils.reportErrorWithCause("二维码解码失败，" + qrFile.getCanonicalPath(),
                ((Throwable) arg));
        activity.runOnUiThread(new ShowToastRunnable2(activity));
    }
}
