/*
 * Answers a friend-selection prompt raised while forwarding. Either way the stored messages are
 * then sent, after the stored friend is either marked accepted or added with the given remark and
 * the activity's myUserId.
 */
package app.chat.callbacks;

import java.util.List;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.message.InstantMessageActivity;

public final class ForwardFriendCallback implements InstantMessageActivity.FriendSelectListener {

    public final Friend friend;
    public final List messages;
    public final InstantMessageActivity activity;

    public ForwardFriendCallback(InstantMessageActivity activity, Friend friend, List messages) {
        this.activity = activity;
        this.friend = friend;
        this.messages = messages;
    }

    @Override
    public final void onFriendChosen(boolean accepted, Friend friend, String remark) {
        // The friend argument is not used, and both branches act on the friend captured at
        // construction.
        if (accepted) {
            activity.onFriendAccepted(this.friend);
            activity.sendMessages(messages);
        } else {
            activity.addFriendWithRemark(this.friend, remark, activity.myUserId);
            activity.sendMessages(messages);
        }

    }
}
