/*
 * Forwards the image URL chosen in ImageListDialog to WebViewActivity.onImageChosen, using the
 * activity of the WebView2ShareCallback that opened the dialog.
 */
package app.web.handlers;

import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

public final class WebView2TitleCallback implements ImageListDialog.Callback {
    public final WebView2ShareCallback owner;

    public WebView2TitleCallback(WebView2ShareCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onSelected(String url) {
        WebViewActivity.onImageChosen(this.owner.activity, url);
    }
}
