/*
 * WebViewClient that ties page loading to WebViewActivity's state. A page start shows the progress
 * bar. Certificate errors go to the user in a dialog. Intercepted requests save the Referer
 * header. Link clicks are routed through activity.checkUrl, and the loads it allows carry the
 * saved referer and a fixed user-agent.
 */
package app.web.handlers;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.HashMap;
import java.util.Map;

import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

public class WebClient extends WebViewClient {
    private final WebViewActivity activity;

    public WebClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.progressBar.setAlpha(1.0f);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

    }

    /**
     * The load waits on the handler, and the dialog cannot be cancelled, so only
     * SslProceedListener or SslCancelListener answers it.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        error.toString();

        // Let the user decide whether to proceed despite the certificate problem
        new AlertDialog.Builder(activity)
                .setTitle("SSL 证书错误")
                .setMessage("此网站的安全证书存在问题，是否继续访问？")
                .setPositiveButton("继续", new SslProceedListener(handler, view))
                .setNegativeButton("取消", new SslCancelListener(handler))
                .setCancelable(false)
                .show();

    }


    /**
     * WebView calls this on a background thread; it only records the Referer and returns the
     * default response.
     */
    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        Map<String, String> headers = request.getRequestHeaders();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
        }
        // The latest Referer seen replaces any earlier one and is reused by
        // shouldOverrideUrlLoading.
        if (headers.containsKey("Referer")) {
            activity.referer = headers.get("Referer");
        }
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * Every branch returns true, so WebView never follows the link itself; allowed targets are
     * loaded again through loadUrl.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("tel:")) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            activity.startActivity(intent);
            return true;
        } else {
            // The code from checkUrl picks the route: 1 drops the click, 2 loads targetUrl, 5
            // loads nothing, and any other value loads the URL with headers.
            int h = activity.checkUrl(url);
            if (h == 1) {
                return true;
            }
            if (h == 2) {
                view.loadUrl(activity.targetUrl);
            } else if (h != 5) {
                Map<String, String> extraHeaders = new HashMap<>();
                if (!TextUtils.isEmpty(activity.referer)) {
                    extraHeaders.put("referer", activity.referer);
                }
                extraHeaders.put("user-agent", "app-exampleapp");
                view.loadUrl(url, extraHeaders);
            }
        }
        return true;
    }
}
