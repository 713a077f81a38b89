/*
 * Error handler for a QR decode of a file. It reports the Throwable under a fixed message prefix
 * with the file's canonical path appended. It then shows the QR-not-found toast on the UI thread
 * of the activity reached through target.listener.loader.
 */
package app.chat.callbacks;

import java.io.File;
import java.io.IOException;

import org.prirenia.iimm.chat.ui.message.ChatOverviewFileTarget;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

public final class QrDecodeFailedCallback implements AsyncRunner.ResultCallback {
    public final ChatOverviewFileTarget target;
    public final File file;

    public QrDecodeFailedCallback(ChatOverviewFileTarget target, File file) {
        this.target = target;
        this.file = file;
    }

    @Override
    public final void apply(Object error) throws IOException {
        ChatUtils.reportErrorWithCause("\u4e8c\u7ef4\u7801\u89e3\u7801\u5931\u8d25\uff0c" + file.getCanonicalPath(), (Throwable) error);
        target.listener.loader.activity.runOnUiThread(new ShowDecodeFailedToastRunnable(target));
    }
}
