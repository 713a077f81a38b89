/*
 * Forwards the image URL chosen in ImageListDialog to WebViewActivity.onImageChosen, using the
 * activity held by the owning UploadChoiceCallback.
 */
package app.web.handlers;

import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

public final class WebViewTitleCallback implements ImageListDialog.Callback {
    public final UploadChoiceCallback owner;

    public WebViewTitleCallback(UploadChoiceCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onSelected(String url) {
        WebViewActivity.onImageChosen(this.owner.activity, url);
    }

}
