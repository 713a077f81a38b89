/*
 * Shows the tab bar's configured page in a WebView built by WebViewContainer, with a refresh
 * button that reloads it and a back button that steps back through its history. Page file inputs
 * are bridged to the system picker: webChromeClient stores the page's callback in filePathCallback
 * and starts a chooser, and onActivityResult answers it with the picked URIs. A stored callback is
 * cleared as soon as it is answered, whether by a result, a newer request, a failure or
 * onDestroyView. Pause and resume are forwarded to the WebView, and onDestroyView detaches and
 * destroys it.
 */
package app.chat.discover;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Map;

import org.prirenia.iimm.chat.R;

import app.chat.media.WebViewContainer;
import app.ui.base.BaseFragment;

public class WebViewFragment extends BaseFragment implements View.OnClickListener {


    public String url;
    public WebViewContainer webViewHelper;
    public LinearLayout container;

    public WebViewFragment() {
        this.url = "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web_view;
    }

    @Override
    public void initView(Bundle savedInstanceState, boolean isStart) {
        final ImageView moreIV = findView(R.id.more_iv);
        moreIV.setImageResource(R.drawable.ic_webview_refresh);
        moreIV.setOnClickListener(this);
        findView(R.id.back_iv).setOnClickListener(this);
        container = findView(R.id.container_ll);
        // Falls back to an empty URL when the config or its tab bar part is missing, in which case
        // nothing is loaded below.
        if (coreManager.getConfig() != null && coreManager.getConfig().tabBarConfig != null) {
            url = coreManager.getConfig().tabBarConfig.getTabBarLinkUrl();
        } else {
            url = "";
        }
        WebViewContainer.Builder builder = new WebViewContainer.Builder(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        builder.container = container;
        builder.layoutParams = layoutParams;
        builder.showProgress = true;
        // Both clients are field initialisers, so they already exist when initView hands them to
        // the builder.
        builder.webViewClient = webViewClient;
        builder.webChromeClient = webChromeClient;
        // Checked before WebViewContainer is built, so a layout without container_ll stops here
        // with a clear message.
        if (container == null) {
            throw new IllegalStateException("Parent view must be set");
        }

        webViewHelper = new WebViewContainer(builder);
        webViewHelper.webView.setDownloadListener(new DownloadStartListener(this));
        if (url != null && !url.isEmpty()) {
            webViewHelper.webView.loadUrl(url);
        }
    }

    public ValueCallback<Uri[]> filePathCallback;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000 is the request code that onShowFileChooser uses, so only chooser results reach
        // this branch.
        if (requestCode == 10000) {
            if (null == filePathCallback) {
                return;
            }

            Uri[] results = null;
            try {
                getActivity();
                // A cancelled or empty result answers null. A single pick gives a one-element
                // array, and a multi-pick in ClipData gives one URI per item, so three picked
                // files give three URIs.
                if (resultCode != Activity.RESULT_OK || data == null) {
                    results = null;
                } else if (data.getData() != null) {
                    results = new Uri[]{data.getData()};
                } else if (data.getClipData() != null) {// 多选
                    final int numSelectedFiles = data.getClipData().getItemCount();
                    results = new Uri[numSelectedFiles];
                    for (int i = 0; i < numSelectedFiles; i++) {
                        results[i] = data.getClipData().getItemAt(i).getUri();
                    }
                }
            } catch (Exception e) {

            }
            // The callback is answered even with null, then cleared so that no later path answers
            // it again.
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back button only steps back within the WebView's own history and does nothing when
        // there is none.
        if (id != R.id.more_iv) {
            if (id == R.id.back_iv) {
                if (webViewHelper != null && webViewHelper.webView.canGoBack())
                    webViewHelper.webView.goBack();
            }
        } else if (webViewHelper != null) {
            webViewHelper.webView.reload();
        }
    }


    @Override
    public void onDestroyView() {
        try {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            if (webViewHelper != null) {
                // The WebView is detached from its parent, then stopped, cleared and destroyed.
                ViewGroup parent = webViewHelper.container;
                if (parent != null) {
                    parent.removeView(webViewHelper.webView);
                }
                webViewHelper.webView.stopLoading();
                webViewHelper.webView.clearHistory();
                webViewHelper.webView.removeAllViews();
                webViewHelper.webView.destroy();
                // The container's own chooser callback, which is separate from filePathCallback,
                // is also answered with null and cleared.
                ValueCallback uploadCallback = webViewHelper.fileChooserCallback;
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(null);
                    webViewHelper.fileChooserCallback = null;
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        super.onDestroyView();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are forwarded so the WebView suspends and resumes its work along with
        // the fragment.
        if (webViewHelper != null) {
            webViewHelper.webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webViewHelper != null) {
            webViewHelper.webView.onResume();
        }

    }

    /**
     * Every override defers to the defaults, so links load in this WebView when this client is
     * installed.
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Map<String, String> headers = request.getRequestHeaders();
            if (headers.containsKey("Referer")) {
                String referer = headers.get("Referer");
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request form forwards to the string form, so both entry points share one path.
            return super.shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return super.shouldOverrideUrlLoading(webView, url);
        }
    };


    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }

        @Override
        public boolean onShowFileChooser(
                WebView mWebView, ValueCallback<Uri[]> callback, FileChooserParams params) {
            // A request that arrives while another is pending answers the old callback with null
            // first, so each page request gets its own answer.
            if (filePathCallback != null) {//停止当前的上传。开启新的上传
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            filePathCallback = callback;
            String[] acceptTypes = null;
            Intent intent = params.createIntent();//支持h5的文件格式。
            try {
                acceptTypes = params.getAcceptTypes();
                boolean is_img = false, is_video = false;
                if (acceptTypes != null && acceptTypes.length > 0) {
                    for (String acceptType : acceptTypes) {
                        if (acceptType != null) {
                            if (acceptType.contains("image")) {
                                is_img = true;
                            } else if (acceptType.contains("video")) {
                                is_video = true;
                            }
                        }
                    }
                }

                if (is_img && !is_video && acceptTypes.length == 1) {//只选图片时限定为图片类型
                    intent.setType("image/*");
                } else {
                    intent.setType("*/*");//这里都改为全部类型。没有适配别的类型。比如txt,apk等
                }

                // The chooser's result returns to onActivityResult under request code 10000;
                // returning true tells WebView that this fragment will answer the callback.
                intent = Intent.createChooser(intent, "选择文件");//这里打开的是系统选择框
                startActivityForResult(intent, 10000);
                return true;
            } catch (Exception e) {
                // On failure the callback is answered here, and true is returned so WebView does
                // not answer it a second time.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
                return true;
            }
        }

    };
}
