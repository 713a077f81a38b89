/*
 * Send button of the short-post share screen. It publishes text alone, or starts the image upload
 * when images are selected, showing the progress dialog first in both cases.
 */
package app.chat.share;

import android.view.View;

import app.chat.media.ProgressDialogs;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.ui.systemshare.ShareShuoshuoActivity;

public final class ShareShuoshuoSendClickListener implements View.OnClickListener {
    public final ShareShuoshuoActivity activity;

    public ShareShuoshuoSendClickListener(ShareShuoshuoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Nothing happens when no image is selected and the text is empty. For example, text with
        // no images goes to publishText, and one or more images go to UploadImageTask whatever the
        // text.
        if (activity.selectedImages.size() > 0 || !TextHelper.isTextEmpty(activity.contentEdit)) {
            if (activity.selectedImages.size() <= 0) {
                ProgressDialogs.show(activity);
                activity.publishText();
            } else {
                ProgressDialogs.show(activity);
                activity.new UploadImageTask(null).execute();
            }
        }
    }
}
