/*
 * Sends WebView loading progress to the container's optional progress bar and answers HTML file
 * inputs by opening a system chooser with request code 10001. The page's callback is stored on the
 * container while the chooser is open.
 */
package app.chat.media;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class UploadChromeClient extends WebChromeClient {

  public final WebViewContainer webViewContainer;

  public UploadChromeClient(WebViewContainer webViewContainer) {
    this.webViewContainer = webViewContainer;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    ProgressBar progressBar = webViewContainer.progressBar;
    if (progressBar != null) {
      progressBar.setProgress(newProgress);
      // The bar stays visible while the page loads and is hidden once progress reaches 100.
      webViewContainer.progressBar.setVisibility(newProgress < 100
          ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public boolean onShowFileChooser(WebView webView,
      ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
    // An earlier callback that is still pending is answered with null first, which ends that
    // request before the new one replaces it.
    if (webViewContainer.fileChooserCallback != null) {
      webViewContainer.fileChooserCallback.onReceiveValue(null);
    }
    webViewContainer.fileChooserCallback = filePathCallback;
    try {
      Intent intent = Intent.createChooser(fileChooserParams.createIntent(), null);
      webViewContainer.activity.startActivityForResult(intent, 10001);
    } catch (Exception e) {
      // If the intent cannot be built or started, the stored callback is dropped, and false tells
      // the WebView that no chooser is shown.
      webViewContainer.fileChooserCallback = null;
      return false;
    }
    return true;
  }
}
