/*
 * Acts on the first decode of a file picked through ChatOverviewFileTarget. Found text goes to
 * ChatUtils.handleQrScan with the context of the activity reached through target.listener.loader.
 * Otherwise the file is decoded again through MediaStore by QrBitmapDecodeCallback, with
 * QrDecodeErrorAction handling errors and QrResultCallback giving the final answer.
 */
package app.chat.callbacks;

import android.text.TextUtils;

import com.google.zxing.Result;

import java.io.File;

import org.prirenia.iimm.chat.ui.message.ChatOverviewActivity;
import org.prirenia.iimm.chat.ui.message.ChatOverviewFileTarget;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

public final class QrTargetResultCallback implements AsyncRunner.ResultCallback {
    public final ChatOverviewFileTarget target;
    public final Result result;
    public final File file;

    public QrTargetResultCallback(ChatOverviewFileTarget target, Result result, File file) {
        this.target = target;
        this.result = result;
        this.file = file;
    }

    @Override
    public final void apply(Object owner) {
        if (result != null && !TextUtils.isEmpty(result.getText())) {
            ChatUtils.handleQrScan(target.listener.loader.activity.context, result.getText());
        } else {
            // First decode gave nothing, try decoding the file once more
            ChatOverviewActivity activity = target.listener.loader.activity;
            AsyncRunner.runInBackgroundWithErrorHandler(activity.context, new QrDecodeErrorAction(activity, file), new QrBitmapDecodeCallback(activity, file));
        }
    }
}
