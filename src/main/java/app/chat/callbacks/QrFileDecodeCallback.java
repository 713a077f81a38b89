/*
 * Acts on a first QR decode result for a file. Non-empty text goes to ChatUtils.handleQrScan with
 * the activity's context. A null result or empty text starts QrBitmapDecodeCallback in the
 * background, with QrDecodeFailureHandler handling errors.
 */
package app.chat.callbacks;

import android.text.TextUtils;

import com.google.zxing.Result;

import java.io.File;

import org.prirenia.iimm.chat.ui.message.ChatOverviewActivity;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

public final class QrFileDecodeCallback implements AsyncRunner.ResultCallback {
    public final ChatOverviewActivity activity;
    public final Result result;
    public final File file;

    public QrFileDecodeCallback(ChatOverviewActivity activity, Result result, File file) {
        this.activity = activity;
        this.result = result;
        this.file = file;
    }

    @Override
    public final void apply(Object owner) {
        // TextUtils.isEmpty treats both null and an empty string as empty, so a result without
        // text counts as a miss.
        if (result != null && !TextUtils.isEmpty(result.getText())) {
            ChatUtils.handleQrScan(activity.context, result.getText());
        } else {
            // First decode gave nothing, decode the file again from its bitmap
            AsyncRunner.runInBackgroundWithErrorHandler(activity.context, new QrDecodeFailureHandler(activity, file), new QrBitmapDecodeCallback(activity, file));
        }
    }
}
