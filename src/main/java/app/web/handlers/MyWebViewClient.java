/*
 * Handles page loading and navigation for WebViewActivity. It shows the progress bar when a page
 * starts, asks the user what to do about certificate errors, records the Referer header of
 * outgoing requests and routes every link click itself. shouldInterceptRequest stores the last
 * Referer it sees in activity.referer, and shouldOverrideUrlLoading sends that value along when it
 * loads a link with its own headers. Link handling depends on activity.checkUrl, whose result
 * decides whether a URL is dropped, swapped for activity.targetUrl or loaded.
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
import java.util.Iterator;
import java.util.Map;

import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

public class MyWebViewClient extends WebViewClient {
    public final WebViewActivity activity;

    public MyWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Undoes what ProgressHideListener and the fade leave behind: a bar that is GONE and at
        // zero alpha.
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.progressBar.setAlpha(1.0F);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        // The dialog is not cancelable, so it closes only through one of its two buttons. The
        // positive button's listener gets both the handler and the WebView; the negative button's
        // listener gets only the handler.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("SSL 证书错误");
        builder.setMessage("此网站的安全证书存在问题，是否继续访问？");
        builder.setPositiveButton("继续", new SslProceedListener(handler, view));
        builder.setNegativeButton("取消", new SslCancelListener2(handler));
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Nullable
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Uri url = request.getUrl();
        String urlStr = url.toString();
        Map<String, String> headers = request.getRequestHeaders();
        Iterator iterator = headers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
        }

        // Header names are matched exactly, so only the "Referer" spelling is recorded. The value
        // stays until a later request overwrites it.
        if (headers.containsKey("Referer")) {
            this.activity.referer = headers.get("Referer");
        }

        // The default implementation lets the WebView fetch the resource itself.
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Dial links go to the system as an ACTION_VIEW intent, and returning true keeps the
        // WebView from trying to load them.
        if (url.startsWith("tel:")) {
            Intent callSouhuIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            this.activity.startActivity(callSouhuIntent);
            return true;
        } else {
            // Every branch below returns true, so the WebView never follows a link on its own.
            // Pages load only through the explicit loadUrl calls.
            int btypeUrl = this.activity.checkUrl(url);
            // A result of 1 consumes the click and loads nothing.
            if (btypeUrl == 1) {
                return true;
            } else {
                switch (btypeUrl) {
                    case 2:
                        // A result of 2 loads the activity's target URL in place of the clicked
                        // one.
                        view.loadUrl(this.activity.targetUrl);
                        return true;
                    case 3:
                    // Every value other than 1, 2 and 5 lands here. Placing default before case 5
                    // changes nothing, because Java still jumps straight to a matching case label.
                    case 4:
                    default:
                        Map<String, String> refer = new HashMap<>();
                        // The referer header is added only when shouldInterceptRequest captured
                        // one; the user-agent header is always added.
                        if (!TextUtils.isEmpty(this.activity.referer)) {
                            refer.put("referer", this.activity.referer);
                        }

                        refer.put("user-agent", "app-tigimapp");
                        view.loadUrl(url, refer);
                        return true;
                    case 5:
                        // A result of 5 is consumed without loading, the same as 1.
                        return true;
                }
            }
        }
    }
}
