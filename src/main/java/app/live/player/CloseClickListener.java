/*
 * Leaves the activity's chat room and then closes the player screen.
 */
package app.live.player;

import android.view.View;

import app.xmpp.MessageSender;

import org.prirenia.iimm.chat.ui.live.LivePlayingActivity;

public class CloseClickListener implements View.OnClickListener {
    public final LivePlayingActivity activity;

    public CloseClickListener(LivePlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The leave is sent before finish, so closing the player also ends room membership.
        MessageSender.leaveRoom(activity.roomJid);
        activity.finish();
    }
}
