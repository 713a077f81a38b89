/*
 * Handles the send button in two steps on recordState: from paused (2) it marks the take finished
 * (3), merges segments and starts playback; from finished with a non-null output path it posts a
 * RecordResultEvent and closes the activity. While recording (1) or idle (0) the click does
 * nothing.
 */
package app.chat.core2;

import android.view.View;

import com.iimm.im.audio.VoiceRecordActivity;

import de.greenrobot.event.EventBus;

import java.io.File;

public class RecordSendClickListener implements View.OnClickListener {
    public final VoiceRecordActivity activity;

    public RecordSendClickListener(VoiceRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.recordState == 2) {
            this.activity.recordState = 3;
            //刷新ui
            this.activity.refreshUi();
            //合并片段
            this.activity.mergeSegments();
            //开始播放
            VoiceRecordActivity.startPlayback(this.activity);
        } else if (this.activity.recordState == 3 && this.activity.outputPath != null) {
            File file = new File(this.activity.outputPath);
            EventBus.getDefault().post(new RecordResultEvent(this.activity.outputPath, this.activity.stopTime - this.activity.startTime));
            this.activity.finish();
        }
    }
}
