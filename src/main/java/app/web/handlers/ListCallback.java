/*
 * Takes an image fetch result for WebViewActivity and hands a choice to
 * WebViewActivity.onImageChosen. A non-empty list opens an ImageListDialog for the current page
 * and passes on the user's pick. A null list, an empty list or an error passes an empty string.
 */
package app.web.handlers;

import java.util.List;

import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

public class ListCallback implements ImageFetcher.ImageCallback<String> {

    public final WebViewActivity activity;

    public ListCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<String> path, String mapPath) {
        if (path != null && path.size() > 0) {
            String url = activity.getCurrentUrl();
            ImageListDialog.Callback listener = chosen -> WebViewActivity.onImageChosen(activity, chosen);
            new ImageListDialog(activity, url, path, listener).show();
        } else {
            WebViewActivity.onImageChosen(activity, "");
        }
    }

    @Override
    public void onError(String message) {
        WebViewActivity.onImageChosen(activity, "");
    }
}
