/*
 * Opens the friend info popup for a tapped row of the new-friend share list. The popup's actions
 * go to a ShareFriendClickListener bound to that friend.
 */
package app.chat.share;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import app.chat.callbacks.FriendInfoPopup;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.systemshare.ShareNewFriend;

public class ShareNewFriendItemClickListener implements AdapterView.OnItemClickListener {
    public final ShareNewFriend activity;

    public ShareNewFriendItemClickListener(ShareNewFriend activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The index is the row id, not the position, so the adapter's ids must be valid indices
        // into activity.friends, whose entries hold the Friend in value.
        Friend friend = activity.friends.get((int) id).value;
        activity.sharePopup = new FriendInfoPopup(activity, activity.new ShareFriendClickListener(friend), friend);
        activity.sharePopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
