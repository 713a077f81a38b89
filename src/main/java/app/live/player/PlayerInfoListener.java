/*
 * Reacts to player info events on the live playing screen: every event, whatever its what and
 * extra codes, shows the pause icon and hides the cover image, and the listener returns false each
 * time.
 */
package app.live.player;

import android.view.View;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.live.LivePlayingActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 播放信息监听器
 */
public class PlayerInfoListener implements IMediaPlayer.OnInfoListener {
    public final LivePlayingActivity activity;

    public PlayerInfoListener(LivePlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(IMediaPlayer mediaPlayer, int what, int extra) {
        activity.findViewById(R.id.iv_live_playing_pause).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.iv_live_cover).setVisibility(View.GONE);
        return false;
    }
}
