/*
 * Tracks which voice collection item owns the shared AudioPlayer so its animation can be reset
 * when playback ends.
 */
package chat.audio.player;

import org.prirenia.iimm.chat.audio_x.VoiceAnimViewCollection;

public class VoiceCollectionManager {
    public static volatile VoiceCollectionManager instance;
    public VoiceAnimViewCollection currentCollection;

    public static VoiceCollectionManager getInstance() {
        if (instance == null) {
            synchronized (VoiceCollectionManager.class) {
                if (instance == null) {
                    instance = new VoiceCollectionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registers one AudioPlayer listener at construction, so the first getInstance also creates
     * the AudioPlayer; completion and error reset the current item's animation, while stop leaves
     * it unchanged.
     */
    public VoiceCollectionManager() {
        AudioPlayer.getInstance().addListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onCompletion(String path) {
                if (VoiceCollectionManager.this.currentCollection != null) {
                    VoiceCollectionManager.this.currentCollection.resetAnim();
                }
            }

            @Override
            public void onStop(String path) {
            }

            @Override
            public void onError() {
                if (VoiceCollectionManager.this.currentCollection != null) {
                    VoiceCollectionManager.this.currentCollection.resetAnim();
                }
            }
        });
    }
}
