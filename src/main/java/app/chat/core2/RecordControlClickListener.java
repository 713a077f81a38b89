/*
 * Drives one button through the recorder activity's shared recordState: 0 starts recording as 1, 1
 * pauses as 2, 2 resumes as 1, and 3 toggles playback of the finished take using playState 0 and
 * 4. Each recording step writes the new state before refreshUi() so the UI redraws from it.
 */
package app.chat.core2;

import android.view.View;

import com.iimm.im.audio.VoiceRecordActivity;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.db.InternationalizationHelper;

public class RecordControlClickListener implements View.OnClickListener {
    public final VoiceRecordActivity activity;

    public RecordControlClickListener(VoiceRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 未录制：开始录音
        if (this.activity.recordState == 0) {
            this.activity.recordState = 1; // 录制中
            this.activity.recorder.start();
            this.activity.refreshUi();
        }
        // 录制中：暂停录音
        else if (this.activity.recordState == 1) {
            this.activity.recordState = 2; // 录制暂停
            this.activity.refreshUi();
        }
        // 暂停中：继续录音
        else if (this.activity.recordState == 2) {
            this.activity.recordState = 1; // 开始录制
            this.activity.recorder.start();
            this.activity.refreshUi();
        }
        // 录制完成：播放或停止播放
        else if (this.activity.recordState == 3) {
            // 未在播放时开始播放，播放中则停止播放
            if (this.activity.playState == 0) {
                VoiceRecordActivity.startPlayback(this.activity);
                this.activity.mainLabel.setText(InternationalizationHelper.getString("STOP_IT"));
                this.activity.mainIcon.setImageResource(R.mipmap.ic_voice_record_stop);
            } else if (this.activity.playState == 4) {
                this.activity.player.release(); // 停止音频播放
                this.activity.playState = 0;
                this.activity.mainLabel.setText(InternationalizationHelper.getString("PLAY"));
                this.activity.mainIcon.setImageResource(R.mipmap.ic_voice_record_play);
            }
        }
    }
}
