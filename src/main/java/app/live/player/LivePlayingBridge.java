/*
 * Holds a reference to the live playing activity while implementing b_2; this class itself defines
 * no behaviour.
 */
package app.live.player;

import org.prirenia.iimm.chat.ui.live.LivePlayingActivity;

public class LivePlayingBridge implements i.a.a.a.c_2.b_2 {
    public final LivePlayingActivity activity;

    public LivePlayingBridge(LivePlayingActivity activity) {
        this.activity = activity;
    }
}
