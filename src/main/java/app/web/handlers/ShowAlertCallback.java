/*
 * Image list dialog callback that passes the selected result, together with the owning
 * UploadChoiceCallback's activity, to WebViewActivity.onImageChosen.
 */
package app.web.handlers;

import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

public final class ShowAlertCallback implements ImageListDialog.Callback {

    public final UploadChoiceCallback owner;

    public ShowAlertCallback(UploadChoiceCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onSelected(String result) {
        WebViewActivity.onImageChosen(owner.activity, result);
    }

}
