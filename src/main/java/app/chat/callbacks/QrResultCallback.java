/*
 * Final step of the QR decode chain. Text in the result is passed to ChatUtils.handleQrScan, and a
 * null result or empty text shows the qr_not_found toast, with no further retry.
 */
package app.chat.callbacks;

import android.text.TextUtils;

import com.google.zxing.Result;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.message.ChatOverviewActivity;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;
import app.util.ToastUtils;

public final class QrResultCallback implements AsyncRunner.ResultCallback {
    public final ChatOverviewActivity activity;
    public final Result result;

    public QrResultCallback(ChatOverviewActivity activity, Result result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final void apply(Object owner) {
        if (result != null && !TextUtils.isEmpty(result.getText())) {
            ChatUtils.handleQrScan(activity.context, result.getText());
        } else {
            ToastUtils.showShortResToastAgain(R.string.qr_not_found);
        }
    }
}
