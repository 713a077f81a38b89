/*
 * Tapping a voice item's play button hands that button and the adapter's context to the shared
 * VoicePlayer, which does the playing.
 */
package app.chat.ui.adapter;

import android.view.View;

import org.prirenia.iimm.chat.audio_x.VoicePlayer;

/**
 * 语音播放点击
 */
public final class VoicePlayClickListener3 implements View.OnClickListener {
    private final CircleAdapter owner;
    private final CircleAdapter.CircleVoiceItem item;
    
    public VoicePlayClickListener3(CircleAdapter owner, CircleAdapter.CircleVoiceItem item) {
        this.owner = owner;
        this.item = item;
    }
    
    @Override
    public final void onClick(View v) {
        VoicePlayer.getInstance().play(item.playBtn, owner.context);
    }
}
