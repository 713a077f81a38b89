/*
 * Confirms the preview by returning the current image path as the "image" extra with RESULT_OK and
 * then finishing. The activity that started the preview for a result receives that path.
 */
package app.chat.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.ui.message.QuickSendPreviewActivity;

public final class ImageSendClickListener implements View.OnClickListener {
    public final QuickSendPreviewActivity activity;

    public ImageSendClickListener(QuickSendPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("image", activity.imagePath);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
