package org.prirenia.iimm.chat.ui.tool;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import app.web.handlers.CloseClickListener;
import app.web.handlers.ProgressWebChromeClient;
import app.web.handlers.ShareClickListener;
import app.web.handlers.WebClient;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.ActionBackActivity;
import org.prirenia.iimm.chat.ui.systemshare.ShareNewFriend;

/**
 * The in-app browser: shows the page of the "url" extra with a progress bar and the page's title;
 * links open in the same view (tel: and other apps' links go to the system), and the title row's
 * menu offers the page actions (find, font size, refresh, copy link, share, collect, report).
 * A page's file input opens the system picker.
 */
public class WebViewActivity extends ActionBackActivity {
    public static final String TAG = "WebViewActivity";
    public static final int REQUEST_FILE_CHOOSER = 1;
    public static final int REQUEST_CAMERA = 2000;
    /** Whether the page floats in a window over other apps (the menu's first item). */
    public static boolean toggled;

    public String url;
    public WebView webView;
    public TextView titleView;
    public ProgressBar progressBar;
    /** The last referer the page's requests carried; links followed send it on. */
    public String referer;
    /** What WebClient loads for a link that checkUrl answers with 2 (checkUrl gives no 2 here). */
    public String targetUrl;
    public int lastProgress;
    public boolean progressAnimStarted;
    public ValueCallback<Uri[]> filePathCallback;
    public WebChromeClient.FileChooserParams fileChooserParams;
    /** The page image last sent with the page's card; the menu's send with image reuses it. */
    public String cachedImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        getTitleBar().setup();
        url = getIntent().getStringExtra("url");
        findViewById(R.id.iv_title_left).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.iv_title_right).setOnClickListener(new ShareClickListener(this));
        titleView = findViewById(R.id.tv_title_center);
        progressBar = findViewById(R.id.web_progress);
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebClient(this));
        webView.setWebChromeClient(new ProgressWebChromeClient(this));
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * What to do with a link the page follows: 1 when it was handed to another app (a link that
     * is not http or https), 0 to load it here.
     */
    public int checkUrl(String link) {
        Uri uri = Uri.parse(link);
        String scheme = uri.getScheme();
        if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return 0;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (getPackageManager().resolveActivity(intent, 0) != null) {
            startActivity(intent);
        }
        return 1;
    }

    /** The address of the page shown now (the opened one until the view knows its own). */
    public String getCurrentUrl() {
        String current = webView == null ? null : webView.getUrl();
        return TextUtils.isEmpty(current) ? url : current;
    }

    /** The host that serves the page, for "网页由 … 提供". */
    public String getWebUrl() {
        String current = getCurrentUrl();
        String host = current == null ? null : Uri.parse(current).getHost();
        return host == null ? "" : host;
    }

    /** The page's file input: the system picker, its choice handed back in onActivityResult. */
    public boolean openFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        if (filePathCallback != null && filePathCallback != callback) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        fileChooserParams = params;
        String[] types = params == null ? null : params.getAcceptTypes();
        String type = types != null && types.length > 0 && !TextUtils.isEmpty(types[0]) ? types[0] : "*/*";
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(type);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file)), REQUEST_FILE_CHOOSER);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE_CHOOSER && filePathCallback != null) {
            Uri chosen = resultCode == RESULT_OK && data != null ? data.getData() : null;
            filePathCallback.onReceiveValue(chosen == null ? null : new Uri[]{chosen});
            filePathCallback = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA || filePathCallback == null) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openFileChooser(filePathCallback, fileChooserParams);
        } else {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The query parameters of a url, decoded. Without a '?' the whole text is read as the query,
     * and anything after '#' is left out. Example: "http://h/p?a=1&b=x%20y" gives {a=1, b=x y}.
     */
    public static HashMap<String, String> parseUrlParams(String url) {
        HashMap<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        String query = url;
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        int start = query.indexOf('?');
        if (start >= 0) {
            query = query.substring(start + 1);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return params;
    }

    public static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    /** The page's address handed to another app (the page menu's share to other apps). */
    public void onSuccess() {
        Intent text = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, getCurrentUrl());
        startActivity(Intent.createChooser(text, getString(R.string.web_menu_share_other)));
    }

    /** What a tap on the page's alert asks (AlertClickListener): the page closes, as the title's close does. */
    public void handleAlertClick() {
        finish();
    }

    /**
     * Sends the page as a card (its title, address and the image picked from it, "" for none) to
     * a friend or a group: the card goes as the "extra_share_content" of the share screen.
     */
    public static void onImageChosen(WebViewActivity activity, String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            activity.cachedImageUrl = imageUrl;
        }
        JSONObject card = new JSONObject();
        card.put("appName", activity.getWebUrl());
        card.put("title", activity.webView.getTitle());
        card.put("url", activity.getCurrentUrl());
        card.put("imageUrl", imageUrl);
        activity.startActivity(new Intent(activity, ShareNewFriend.class).putExtra("extra_share_content", card.toJSONString()));
    }
}
