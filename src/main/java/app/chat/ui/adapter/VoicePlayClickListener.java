/*
 * Tapping a voice row hands the holder's voice view and the adapter's context to the shared
 * VoicePlayer instance, which does the playing.
 */
package app.chat.ui.adapter;

import android.view.View;

import org.prirenia.iimm.chat.audio_x.VoicePlayer;

public final class VoicePlayClickListener implements View.OnClickListener {
    public final CircleAdapter adapter;
    public final CircleAdapter.VoiceViewHolder holder;

    public VoicePlayClickListener(final CircleAdapter adapter, final CircleAdapter.VoiceViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        VoicePlayer.getInstance().play(this.holder.voiceView, this.adapter.context);
    }
}
