/*
 * Returns the recorder activity to its initial state: recordState 0, no recorded seconds and a
 * countdown back at 60. The UI is refreshed from those values before resetRecording() discards the
 * recorded file.
 */
package app.chat.core2;

import android.view.View;

import com.iimm.im.audio.VoiceRecordActivity;

public class RecordResetClickListener implements View.OnClickListener {
    public final VoiceRecordActivity activity;

    public RecordResetClickListener(VoiceRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.recordState = 0;
        this.activity.recordedSeconds = 0;
        this.activity.remainingSeconds = 60;
        //重置ui
        this.activity.refreshUi();
        //重置文件
        this.activity.resetRecording();
    }
}
