/*
 * Shows the friend info popup for a tapped row of the near-chat-friend list, anchored at the
 * bottom centre of the tapped row view.
 */
package app.chat.share;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import app.chat.callbacks.FriendInfoPopup;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.share.ShareNearChatFriend;

public class ShareNearChatFriendItemClickListener implements AdapterView.OnItemClickListener {
    public final ShareNearChatFriend activity;

    public ShareNearChatFriendItemClickListener(ShareNearChatFriend activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter position indexes activity.friends directly, so list rows and entries must
        // line up one to one.
        Friend friend = activity.friends.get(position);
        // Stored on the activity, replacing any earlier popup. Its actions go to a
        // FriendActionListener bound to this friend.
        activity.popup = new FriendInfoPopup(activity, activity.new FriendActionListener(friend), friend);
        activity.popup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
