/*
 * Resets the recorder activity's playback UI when an AudioPlayer reports an end: playState back to
 * 0 and the main label and icon back to PLAY. As AudioPlayer's listener it runs on completion, on
 * error and from release().
 */
package app.chat.core2;

import com.iimm.im.audio.VoiceRecordActivity;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.db.InternationalizationHelper;

public class VoicePlaybackListener implements AudioPlayer.PlaybackListener {
    public final VoiceRecordActivity activity;

    public VoicePlaybackListener(VoiceRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        this.activity.playState = 0;
        this.activity.mainLabel.setText(InternationalizationHelper.getString("PLAY"));
        this.activity.mainIcon.setImageResource(R.mipmap.ic_voice_record_play);
    }
}
