/*
 * Dialog button listener that lets the WebView continue past an SSL error and then changes the
 * mixed-content setting.
 */
package app.web.handlers;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

public final class SslProceedListener2 implements DialogInterface.OnClickListener {
    public final SslErrorHandler handler;
    public final WebView webView;

    public SslProceedListener2(SslErrorHandler handler, WebView webView) {
        this.handler = handler;
        this.webView = webView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.handler.proceed();
        // 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, so from here on secure pages may also load
        // subresources over plain HTTP.
        this.webView.getSettings().setMixedContentMode(0);
    }

}
