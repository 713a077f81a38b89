/*
 * Click handler for a voice row: it passes the holder's voiceView and the adapter's context to the
 * VoicePlayer singleton, which does the playing.
 */
package app.chat.ui.adapter;

import android.view.View;

import org.prirenia.iimm.chat.audio_x.VoicePlayer;

public final class VoicePlayClickListener2 implements View.OnClickListener {
    public final CircleAdapter owner;
    public final CircleAdapter.VoiceViewHolder voice;

    public VoicePlayClickListener2(CircleAdapter owner, CircleAdapter.VoiceViewHolder voiceViewHolder) {
        this.owner = owner;
        this.voice = voiceViewHolder;
    }

    @Override
    public final void onClick(View viewInGroup) {
        VoicePlayer.getInstance().play(this.voice.voiceView,
                this.owner.context);
    }
}
