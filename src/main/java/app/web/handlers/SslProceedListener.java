/*
 * Dialog button listener that accepts an SSL error. It tells the handler to proceed with the load,
 * then sets the WebView's mixed-content mode to always allow, so HTTP subresources also load on
 * HTTPS pages.
 */
package app.web.handlers;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 继续回调
 */
public final class SslProceedListener implements DialogInterface.OnClickListener {

    public final SslErrorHandler sslHandler;
    public final WebView webView;

    public SslProceedListener(SslErrorHandler sslHandler, WebView webView) {
        this.sslHandler = sslHandler;
        this.webView = webView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        sslHandler.proceed();
        WebSettings settings = webView.getSettings();
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }

}
