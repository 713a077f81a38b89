/*
 * Publishes on submit when there is something to send. Selected images start UploadImageTask;
 * otherwise non-empty text in contentEdit goes straight to publishText(). With neither, the click
 * does nothing.
 */
package app.circle.business.range;

import android.view.View;

import app.util.text.TextHelper;

import org.prirenia.iimm.chat.ui.circle.range.SendShuoshuoActivity;

public final class ShuoshuoSubmitListener implements View.OnClickListener {
    public final SendShuoshuoActivity activity;

    @Override
    public final void onClick(View view) {
        if (activity.selectedImages.size() > 0 || !TextHelper.isTextEmpty(activity.contentEdit)) {
            if (activity.selectedImages.size() > 0) {
                activity.new UploadImageTask(null).execute(new Void[0]);
            } else {
                activity.publishText();
            }
        }
    }

    public ShuoshuoSubmitListener(SendShuoshuoActivity activity) {
        this.activity = activity;
    }
}
