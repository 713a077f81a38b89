/*
 * Reacts to one send result and continues the room sending chain. On success, when
 * markSentAndCheckDone reports the batch complete, sendToRoomList gets an empty list instead of
 * the remaining one; otherwise, and on failure, it gets the captured list. Failures go to
 * onSendFailed with no dismiss listener.
 */
package app.chat.callbacks;

import java.util.ArrayList;
import java.util.List;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.message.InstantMessageActivity;

public final class FriendSelectCallback implements InstantMessageActivity.ResultListener {
    public final InstantMessageActivity activity;
    public final Friend friend;
    public final List friends;

    public FriendSelectCallback(InstantMessageActivity activity, Friend friend, List friends) {
        this.activity = activity;
        this.friend = friend;
        this.friends = friends;
    }

    @Override
    public final void onResult(boolean sent, Friend friend, String message) {
        if (sent) {
            if (activity.markSentAndCheckDone(this.friend)) {
                activity.sendToRoomList(new ArrayList());
            } else {
                activity.sendToRoomList(this.friends);
            }
        } else {
            activity.onSendFailed(this.friend, message, null);
            activity.sendToRoomList(this.friends);
        }
    }
}
