/*
 * Opens the image editor on the previewed image and has it write the edited copy to a freshly
 * created temp file.
 */
package app.chat.callbacks;

import android.net.Uri;
import android.view.View;

import java.io.File;

import me.kareluo.imaging.IMGEditActivity;

import app.util.FileUtils;

import org.prirenia.iimm.chat.ui.message.QuickSendPreviewActivity;

public final class ImageEditClickListener implements View.OnClickListener {
    public final QuickSendPreviewActivity activity;

    public ImageEditClickListener(QuickSendPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The output path is stored on the activity rather than in this listener, and the editor
        // is started with request code 1.
        activity.outputPath = FileUtils.createTempFile().getAbsolutePath();
        IMGEditActivity.start(activity, Uri.fromFile(new File(activity.imagePath)),
                activity.outputPath, 1);
    }
}
