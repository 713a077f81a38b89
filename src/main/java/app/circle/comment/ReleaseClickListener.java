/*
 * Click handler for ReleasexActivity that starts an upload only once a video has been chosen.
 */
package app.circle.comment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.trill.ReleasexActivity;

public final class ReleaseClickListener implements View.OnClickListener {
    public final ReleasexActivity activity;

    public ReleaseClickListener(ReleasexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Both a non-empty path and a positive duration are required; lacking either shows the
        // choose-file toast and uploads nothing.
        if (TextUtils.isEmpty(this.activity.videoPath) || this.activity.videoDuration <= 0) {
            Toast.makeText(this.activity, R.string.circle_choose_file, Toast.LENGTH_SHORT).show();
        } else {
            // UploadTask is an inner class of the activity, so it is built through that instance.
            this.activity.new UploadTask(null).execute(new Void[0]);
        }
    }
}
