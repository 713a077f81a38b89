/*
 * Handles a drag on a single voice message's seek bar, the VoicePlayer counterpart of
 * CollectionSeekListener: it seeks the shared AudioPlayer and moves playback to this view when
 * another view owns it.
 */
package chat.audio.player;

import org.prirenia.iimm.chat.audio_x.VoiceAnimView;
import org.prirenia.iimm.chat.audio_x.VoicePlayer;
import org.prirenia.iimm.chat.audio_x.XSeekBar;

public class VoiceSeekListener implements XSeekBar.ProgressListener {
    public final VoiceAnimView view;

    public VoiceSeekListener(VoiceAnimView view) {
        this.view = view;
    }

    @Override
    public void onProgress(int progress) {
        VoicePlayer player = VoicePlayer.getInstance();
        if (AudioPlayer.getInstance().state == 2) {
            VoiceAnimView current = player.voiceAnimView;
            if (current != null) {
                if (current == view) {
                    AudioPlayer.getInstance().seekTo(progress * 1000);
                } else {
                    current.stopPlay();
                    player.voiceAnimView = view;
                    view.startPlay();
                    AudioPlayer.getInstance().seekTo(progress * 1000);
                }
            }
        } else {
            // Nothing playing: this view takes over and starts before the seek, since seekTo is
            // ignored unless state is 2.
            player.voiceAnimView = view;
            view.startPlay();
            AudioPlayer.getInstance().seekTo(progress * 1000);
        }
    }
}
