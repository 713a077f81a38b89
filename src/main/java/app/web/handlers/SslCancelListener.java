/*
 * Dialog button listener that cancels the pending SslErrorHandler, so the WebView does not load
 * the page whose certificate check failed.
 */
package app.web.handlers;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/**
 * 取消按钮
 */
public final class SslCancelListener implements DialogInterface.OnClickListener {

    public final SslErrorHandler sslHandler;

    public SslCancelListener(SslErrorHandler sslHandler) {
        this.sslHandler = sslHandler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        sslHandler.cancel();
    }
}
