package app.chat.media;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The default client of a WebViewContainer: web links open inside the WebView, other schemes
 * (tel:, mailto:, app links) go to the app that handles them, and the progress bar shows again
 * when a new page starts.
 */
public class ContainerWebViewClient extends WebViewClient {

  public final WebViewContainer webViewContainer;

  public ContainerWebViewClient(WebViewContainer webViewContainer) {
    this.webViewContainer = webViewContainer;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    if (webViewContainer.progressBar != null) {
      webViewContainer.progressBar.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
      return false;
    }
    // No app for the scheme: the link is ignored rather than shown as an error page.
    try {
      webViewContainer.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    } catch (Exception e) {
    }
    return true;
  }
}
