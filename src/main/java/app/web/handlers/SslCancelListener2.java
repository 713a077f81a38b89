/*
 * A dialog button listener that cancels the pending SSL error request, so the page with the
 * certificate error is not loaded.
 */
package app.web.handlers;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/**
 * 取消
 */
public final class SslCancelListener2 implements DialogInterface.OnClickListener {
    private final SslErrorHandler handler;

    public SslCancelListener2(SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.handler.cancel();
    }
}
