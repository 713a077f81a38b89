/*
 * Error step for QR decoding. It reports the thrown cause together with the file's canonical path,
 * then posts a "QR not found" toast to the UI thread through ShowToastRunnable.
 */
package app.chat.callbacks;

import java.io.File;
import java.io.IOException;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

import org.prirenia.iimm.chat.ui.message.ChatOverviewActivity;

public final class QrDecodeErrorAction implements AsyncRunner.ResultCallback {
    public final ChatOverviewActivity activity;
    public final File file;

    public QrDecodeErrorAction(ChatOverviewActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void apply(Object arg) throws IOException {
        Throwable e = (Throwable) arg;
        // getCanonicalPath can itself throw an IOException, which apply propagates; in that case
        // the toast is not posted.
        ChatUtils.reportErrorWithCause("二维码解码失败，" + file.getCanonicalPath(), e);
        activity.runOnUiThread(new ShowToastRunnable(activity));
    }
}
