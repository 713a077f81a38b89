package app.chat.ui.adapter;

import android.view.View;

import org.prirenia.iimm.chat.audio_x.VoicePlayer;

/**
 * Plays the voice clip through the shared VoicePlayer instance and animates the holder's animView.
 */
public final class VoicePlayClickListener2 implements View.OnClickListener {
    public final CircleAdapter2 owner;
    public final CircleAdapter2.VoiceViewHolder voice;

    public VoicePlayClickListener2(CircleAdapter2 voiceViewHolder2, CircleAdapter2.VoiceViewHolder voiceViewHolder) {
        this.owner = voiceViewHolder2;
        this.voice = voiceViewHolder;
    }

    @Override
    public final void onClick(View viewInGroup) {
        VoicePlayer.getInstance().play(this.voice.animView,
                this.owner.context);
    }
}
