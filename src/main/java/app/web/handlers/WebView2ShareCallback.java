/*
 * Receives the images ImageFetcher found on a page and lets the user pick one in ImageListDialog.
 * The chosen URL, or an empty string when there is nothing to offer, goes to
 * WebViewActivity.onImageChosen.
 */
package app.web.handlers;

import java.util.List;

import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

public class WebView2ShareCallback implements ImageFetcher.ImageCallback<String> {
    public final WebViewActivity activity;

    public WebView2ShareCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<String> imageList, String html) {
        // A null or empty list skips the dialog.
        if (imageList != null && imageList.size() > 0) {
            String webUrl = this.activity.getWebUrl();
            // WebView2TitleCallback reads this object's activity when the user selects an image.
            WebView2TitleCallback callback = new WebView2TitleCallback(this);
            ImageListDialog dialog = new ImageListDialog(WebView2ShareCallback.this.activity, webUrl, imageList, callback);
            dialog.show();
        } else {
            WebViewActivity.onImageChosen(WebView2ShareCallback.this.activity, "");
        }

    }

    @Override
    public void onError(String msg) {
        // A fetch error ends the same way as finding no images.
        WebViewActivity.onImageChosen(WebView2ShareCallback.this.activity, "");
    }
}
