/*
 * Reacts to one send result, reporting success through onSendSuccess and failure through
 * onSendFailed with the activity's dismissListener. In both cases sending carries on with
 * sendToRoomList on the captured list, so a failure does not stop the rest.
 */
package app.chat.callbacks;

import java.util.List;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.message.InstantMessageActivity;

public final class FriendAddCallback implements InstantMessageActivity.ResultListener {
    public final InstantMessageActivity activity;
    public final Friend friend;
    public final List friends;

    public FriendAddCallback(InstantMessageActivity activity, Friend friend, List friends) {
        this.activity = activity;
        this.friend = friend;
        this.friends = friends;
    }

    @Override
    public final void onResult(boolean sent, Friend friend, String message) {
        // Uses the Friend captured at construction; the friend argument is ignored.
        if (sent) {
            activity.onSendSuccess(this.friend);
            activity.sendToRoomList(this.friends);
        } else {
            activity.onSendFailed(this.friend, message, activity.dismissListener);
            activity.sendToRoomList(this.friends);
        }
    }
}
