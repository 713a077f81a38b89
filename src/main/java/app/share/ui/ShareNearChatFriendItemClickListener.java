/*
 * Click handler for the nearby-friend list: it builds a FriendInfoPopup for the tapped friend and
 * shows it at the bottom of the screen.
 */
package app.share.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.share.ShareNearChatFriend;

import app.chat.callbacks.FriendInfoPopup;

public class ShareNearChatFriendItemClickListener implements AdapterView.OnItemClickListener {
    public final ShareNearChatFriend activity;

    public ShareNearChatFriendItemClickListener(ShareNearChatFriend activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.friends directly, so that list must follow the adapter's order
        // with no header rows.
        Friend friend = activity.friends.get(position);
        this.activity.popup = new FriendInfoPopup(activity, activity.new FriendActionListener(friend), friend);
        this.activity.popup.showAtLocation(view, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
    }
}
