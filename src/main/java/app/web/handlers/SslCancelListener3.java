/*
 * Dialog button listener that cancels the pending SSL error, so the WebView does not go on loading
 * the page whose certificate failed.
 */
package app.web.handlers;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslCancelListener3 implements DialogInterface.OnClickListener {
    public final SslErrorHandler handler;

    public SslCancelListener3(SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.handler.cancel();
    }

}
