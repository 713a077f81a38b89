/*
 * Handles a drag on a voice collection's seek bar by seeking the shared AudioPlayer, switching
 * playback to this collection first when needed.
 */
package chat.audio.player;

import org.prirenia.iimm.chat.audio_x.VoiceAnimViewCollection;
import org.prirenia.iimm.chat.audio_x.XSeekBar;

public class CollectionSeekListener implements XSeekBar.ProgressListener {
    public final VoiceAnimViewCollection collection;

    public CollectionSeekListener(VoiceAnimViewCollection collection) {
        this.collection = collection;
    }

    @Override
    public void onProgress(int seconds) {
        VoiceCollectionManager manager = VoiceCollectionManager.getInstance();
        if (AudioPlayer.getInstance().state == 2) {
            VoiceAnimViewCollection current = manager.currentCollection;
            // While playing with no current collection, the drag is ignored.
            if (current != null) {
                // The seek bar reports whole seconds, so 5 becomes a seek to 5000 ms; seekTo only
                // acts when the player state is 2.
                if (current == collection) {
                    AudioPlayer.getInstance().seekTo(seconds * 1000);
                } else {
                    current.resetAnim();
                    manager.currentCollection = collection;
                    collection.playVoice();
                    AudioPlayer.getInstance().seekTo(seconds * 1000);
                }
            }
        } else {
            manager.currentCollection = collection;
            collection.playVoice();
            AudioPlayer.getInstance().seekTo(seconds * 1000);
        }
    }
}
