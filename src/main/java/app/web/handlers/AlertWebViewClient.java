/*
 * Handles page events for the activity's WebView. Each page start makes the progress bar visible
 * and opaque again, undoing any fade left by the chrome client. Link loads are routed through the
 * activity's checkUrl. SSL errors and load errors are left to the default WebViewClient handling.
 */
package app.web.handlers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.prirenia.iimm.chat.ui.base.ActionBackActivity;
import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

/**
 * 页面加载、SSL 错误与链接跳转处理
 */
public class AlertWebViewClient extends WebViewClient {
    private final WebViewActivity activity;

    public AlertWebViewClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.progressBar.setAlpha(1.0f);
        super.onPageStarted(webView, url, bitmap);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        String tag = WebViewActivity.TAG;
        String logTag = activity.tag;
        sslError.toString();
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        String tag = WebViewActivity.TAG;
        String logTag = this.activity.tag;
        // tel: links are handed to the system as a view intent, and the WebView does not load
        // them.
        if (url.startsWith("tel:")) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            this.activity.startActivity(intent);
            return true;
        }
        // The result of checkUrl picks the action: 1 means the link is handled, 2 loads the
        // activity's targetUrl instead, 5 stops the WebView from loading the link, and any other
        // value uses the default handling.
        int result = this.activity.checkUrl(url);
        if (result == 1) {
            return true;
        }
        if (result == 2) {
            webView.loadUrl(this.activity.targetUrl);
        } else if (result != 5) {
            return super.shouldOverrideUrlLoading(webView, url);
        }
        return true;
    }
}
