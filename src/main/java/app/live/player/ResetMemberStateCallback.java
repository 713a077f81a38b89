/*
 * Same reply handling as SetMemberStateCallback; only the success toast differs.
 */
package app.live.player;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.live.LivePlayingActivity;

/** The reply to unmuting a member. */
public class ResetMemberStateCallback extends SetMemberStateCallback {
    public ResetMemberStateCallback(LivePlayingActivity activity, Class clazz) {
        super(activity, clazz);
    }

    /**
     * Replaces the success text only; a failed resultCode still shows the server's resultMsg.
     */
    @Override
    public int doneText() {
        return R.string.live_unmuted_done;
    }
}
