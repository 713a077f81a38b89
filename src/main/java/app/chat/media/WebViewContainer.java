/*
 * Builds a WebView inside a given ViewGroup from a Builder. An optional thin horizontal progress
 * bar is added first, then the WebView, with JavaScript, DOM storage, file access, zoom and
 * mixed-content settings applied. Unless the builder supplies its own clients, it installs
 * ContainerWebViewClient and UploadChromeClient. UploadChromeClient then drives progressBar and
 * fileChooserCallback on this object and uses the kept activity to start the file chooser.
 */
package app.chat.media;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class WebViewContainer {

  public final Activity activity;
  public final ViewGroup container;

  public final WebView webView;

  public final ProgressBar progressBar;

  /**
   * Set by UploadChromeClient when a chooser opens and cleared there if the chooser fails to
   * start. It is the only field that changes after construction.
   */
  public ValueCallback<Uri[]> fileChooserCallback;

  /**
   * The builder's container must be set before construction, because both views are added to it.
   * The activity taken from the fragment must be non-null.
   */
  public WebViewContainer(Builder builder) {
    this.activity = builder.activity;
    this.container = builder.container;
    // The bar is added first, so it comes before the WebView among the container's children. Its
    // height of 6 is in pixels.
    if (builder.showProgress) {
      progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
      progressBar.setLayoutParams(new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, 6));
      progressBar.setMax(100);
      container.addView(progressBar);
    } else {
      progressBar = null;
    }

    webView = new WebView(activity);
    // Layout params from the caller take priority. Otherwise the WebView fills the container.
    if (builder.layoutParams != null) {
      container.addView(webView, builder.layoutParams);
    } else {
      container.addView(webView, new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setDatabaseEnabled(true);
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    settings.setAllowFileAccess(true);
    settings.setLoadsImagesAutomatically(true);
    settings.setDefaultTextEncodingName("UTF-8");
    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    settings.setSupportZoom(true);
    settings.setBuiltInZoomControls(true);
    settings.setDisplayZoomControls(false);
    settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    // Default clients are created only when the builder leaves them null. With a custom chrome
    // client, progressBar and fileChooserCallback are not driven by UploadChromeClient.
    if (builder.webViewClient != null) {
      webView.setWebViewClient(builder.webViewClient);
    } else {
      webView.setWebViewClient(new ContainerWebViewClient(this));
    }
    if (builder.webChromeClient != null) {
      webView.setWebChromeClient(builder.webChromeClient);
    } else {
      webView.setWebChromeClient(new UploadChromeClient(this));
    }
  }

  public static class Builder {
    public final Activity activity;
    public ViewGroup container;
    /**
     * Off by default, so progressBar is null unless the caller turns it on.
     */
    public boolean showProgress = false;
    public WebViewClient webViewClient;
    public WebChromeClient webChromeClient;
    public ViewGroup.LayoutParams layoutParams;

    public Builder(@NonNull Fragment fragment) {
      this.activity = fragment.getActivity();
    }

  }
}
