package app.chat.ui.adapter;

import android.view.View;

import org.prirenia.iimm.chat.audio_x.VoiceAnimViewCollection;

import chat.audio.player.AudioPlayer;
import chat.audio.player.VoiceCollectionManager;

/**
 * 语音动画点击监听
 */
public final class VoiceAnimClickListener implements View.OnClickListener {
    private final CircleMessageAdapter.CircleVoiceHolder owner;
    
    public VoiceAnimClickListener(CircleMessageAdapter.CircleVoiceHolder owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View v) {
        // Plays the row's voice, or stops it when it is the one playing.
        VoiceCollectionManager manager = VoiceCollectionManager.getInstance();
        VoiceAnimViewCollection collection = owner.voiceAnim;
        // 正在播放时：点同一条则停止，点另一条则切换
        if (AudioPlayer.getInstance().state == 2) {
            VoiceAnimViewCollection current = manager.currentCollection;
            // When state is 2 but no collection is current, the click does nothing.
            if (current != null) {
                // The same row stops but stays as currentCollection.
                if (current == collection) {
                    current.stopPlay();
                } else {
                    current.stopPlay();
                    manager.currentCollection = collection;
                    collection.playVoice();
                }
            }
        } else {
            // Otherwise this row becomes current and plays.
            manager.currentCollection = collection;
            collection.playVoice();
        }
    }
}
