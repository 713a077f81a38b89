/*
 * Click listener for voice items in the chat history screen. Each tap asks the shared VoicePlayer
 * to play into the bound animation view, using the clicked view's context. The history item is
 * held alongside the view.
 */
package app.chat.callbacks;

import android.view.View;

import org.prirenia.iimm.chat.audio_x.VoiceAnimView;
import org.prirenia.iimm.chat.audio_x.VoicePlayer;
import org.prirenia.iimm.chat.ui.message.ChatHistoryActivity;

/**
 * @see ChatHistoryActivity
 */
public final class VoicePlayClickListener implements View.OnClickListener {
    public final ChatHistoryActivity.HistoryItem item;
    public final VoiceAnimView voiceView;

    public VoicePlayClickListener(ChatHistoryActivity.HistoryItem item, VoiceAnimView voiceView) {
        this.item = item;
        this.voiceView = voiceView;
    }

    @Override
    public final void onClick(View v) {
        VoicePlayer.getInstance().play(voiceView, v.getContext());
    }
}
