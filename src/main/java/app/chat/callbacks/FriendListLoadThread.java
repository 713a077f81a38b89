/*
 * Runs sendToRoomList on its own thread for the list given at construction, first clearing
 * roomSendDone and giving the activity a fresh, empty roomResultList so results from an earlier
 * send are not mixed in.
 */
package app.chat.callbacks;

import java.util.ArrayList;
import java.util.List;

import org.prirenia.iimm.chat.ui.message.InstantMessageActivity;

public class FriendListLoadThread extends Thread {
    public final InstantMessageActivity activity;
    public final List friends;

    public FriendListLoadThread(InstantMessageActivity activity, List friends) {
        super();
        this.activity = activity;
        this.friends = friends;
    }

    @Override
    public void run() {
        super.run();
        activity.roomSendDone = false;
        activity.roomResultList = new ArrayList();
        this.activity.sendToRoomList(this.friends);
    }
}
