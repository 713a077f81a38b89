/*
 * Acts on a decoded QR code for the image preview screen. A missing result or empty text shows a
 * try_again_later toast; otherwise the text is passed, with the activity's context, to
 * ChatUtils.handleQrScan.
 */
package app.web.handlers;

import android.text.TextUtils;

import com.google.zxing.Result;

import java.util.Objects;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.ActionBackActivity;
import org.prirenia.iimm.chat.ui.tool.MultiImagePreviewActivity;

import app.chat.util.ChatUtils;
import app.util.ToastUtils;

/**
 * 用于回调扫码结果
 */
public final class QrCodeResultRunnable implements Runnable {
    private final MultiImagePreviewActivity owner;
    private final Result result;

    public QrCodeResultRunnable(MultiImagePreviewActivity owner, Result result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(this.owner);
        // A null result and empty text both count as a failed scan, so handleQrScan only ever
        // receives non-empty text.
        if (this.result == null || TextUtils.isEmpty(this.result.getText())) {
            ToastUtils.showShortResToastAgain(R.string.try_again_later);
            return;
        }
        int mode = MultiImagePreviewActivity.previewMode;
        ChatUtils.handleQrScan(this.owner.context, this.result.getText());
    }
}
