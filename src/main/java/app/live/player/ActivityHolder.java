/*
 * Keeps the live playing activity it was built with and is typed as that activity's scroll
 * callback.
 */
package app.live.player;

import org.prirenia.iimm.chat.ui.live.LivePlayingActivity;

public class ActivityHolder implements ScrollHelper.ScrollCallback {
    public final LivePlayingActivity activity;

    public ActivityHolder(LivePlayingActivity activity) {
        this.activity = activity;
    }
}
