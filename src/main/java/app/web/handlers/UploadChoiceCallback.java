/*
 * Receives the image URLs found on the page. A non-empty list opens ImageListDialog with the page
 * URL and the list. An empty or null list, or a failed load, passes an empty string to
 * WebViewActivity.onImageChosen.
 */
package app.web.handlers;

import java.util.List;

import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

/**
 * 网页图片加载回调：有图片时弹出图片选择框
 */
public class UploadChoiceCallback implements ImageFetcher.ImageCallback<String> {
    public final WebViewActivity activity;

    public UploadChoiceCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<String> imageUrls, String message) {
        if (imageUrls != null && imageUrls.size() > 0) {
            String tag = WebViewActivity.TAG;
            String url = activity.getWebUrl();
            WebViewTitleCallback listener = new WebViewTitleCallback(this);
            new ImageListDialog(activity, url, imageUrls, listener).show();
            return;
        }
        // The same empty string is used for an empty result and for an error, so onImageChosen
        // cannot tell them apart.
        WebViewActivity.onImageChosen(this.activity, "");
    }

    @Override
    public void onError(String errorMsg) {
        WebViewActivity.onImageChosen(this.activity, "");
    }
}
