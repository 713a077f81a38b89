/*
 * Runs the activity's sendToFriendList on its own thread for the list given at construction, after
 * clearing friendSendDone so the activity sees that send as not finished.
 */
package app.chat.callbacks;

import java.util.List;

import org.prirenia.iimm.chat.ui.message.InstantMessageActivity;

public class ChatRoomLoadThread extends Thread {
    public final InstantMessageActivity activity;
    public final List friends;

    public ChatRoomLoadThread(InstantMessageActivity activity, List friends) {
        super();
        this.activity = activity;
        this.friends = friends;
    }

    @Override
    public void run() {
        super.run();
        activity.friendSendDone = false;
        activity.sendToFriendList(this.friends);
    }
}
