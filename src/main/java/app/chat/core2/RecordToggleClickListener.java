/*
 * Toggles the recorder activity through its recordState on each click: 0 or 2 starts the recorder
 * and moves to 1, 1 moves to 2, and 3 plays or stops the finished take based on playState. Every
 * change to recordState is written before refreshUi() so the redraw sees the new value.
 */
package app.chat.core2;

import android.view.View;

import com.iimm.im.audio.VoiceRecordActivity;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.db.InternationalizationHelper;

public class RecordToggleClickListener implements View.OnClickListener {
    public final VoiceRecordActivity activity;

    public RecordToggleClickListener(VoiceRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.recordState == 0) {
            this.activity.recordState = 1;
            this.activity.recorder.start();
            this.activity.refreshUi();
        } else if (this.activity.recordState == 1) {
            // The pause is purely a state change followed by a redraw; the recorder is not told to
            // stop.
            this.activity.recordState = 2;
            this.activity.refreshUi();
        } else if (this.activity.recordState == 2) {
            this.activity.recordState = 1;
            this.activity.recorder.start();
            this.activity.refreshUi();
        } else if (this.activity.recordState == 3) {
            if (this.activity.playState == 0) {
                VoiceRecordActivity.startPlayback(this.activity);
                this.activity.mainLabel.setText(InternationalizationHelper.getString("STOP_IT"));
                this.activity.mainIcon.setImageResource(R.mipmap.ic_voice_record_stop);
            } else if (this.activity.playState == 4) {
                this.activity.player.release();
                this.activity.playState = 0;
                this.activity.mainLabel.setText(InternationalizationHelper.getString("PLAY"));
                this.activity.mainIcon.setImageResource(R.mipmap.ic_voice_record_play);
            }
        }
    }
}
