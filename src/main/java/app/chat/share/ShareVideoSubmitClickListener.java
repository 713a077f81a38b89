/*
 * Starts the video upload task only when the share-video screen holds a non-empty video path and a
 * duration above zero. Otherwise it shows err_publish_param.
 */
package app.chat.share;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.systemshare.ShareVideoActivity;

public final class ShareVideoSubmitClickListener implements View.OnClickListener {
    public final ShareVideoActivity activity;

    public ShareVideoSubmitClickListener(ShareVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Both checks must pass. For example, a set path with duration 0 still gets the toast, and
        // no task is created.
        if (!TextUtils.isEmpty(activity.videoPath) && activity.videoDuration > 0) {
            activity.new UploadTask(null).execute();
        } else {
            Toast.makeText(activity, R.string.err_publish_param, Toast.LENGTH_SHORT).show();
        }
    }
}
