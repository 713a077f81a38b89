/*
 * Starts the video upload on submit, but only when SendVideoActivity has a non-empty videoPath and
 * a positive long videoDuration; otherwise it shows the choose-file toast and returns.
 */
package app.circle.business.range;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.circle.range.SendVideoActivity;

// 设置 视频 提交按钮 事件监听器
public final class SendVideoSubmitListener implements View.OnClickListener {
    public final SendVideoActivity activity;

    @Override
    public final void onClick(View view) {
        if (TextUtils.isEmpty(activity.videoPath) || activity.videoDuration <= 0L) {
            Toast.makeText(activity, R.string.circle_choose_file, Toast.LENGTH_SHORT).show();
            return;
        }
        // UploadTask is an inner class of the activity, so it is created through the activity
        // instance.
        activity.new UploadTask(null).execute(new Void[0]);
    }

    public SendVideoSubmitListener(SendVideoActivity activity) {
        this.activity = activity;
    }
}
