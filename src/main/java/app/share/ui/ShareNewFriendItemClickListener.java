/*
 * Opens a FriendInfoPopup for the tapped friend row, anchored at the bottom centre. Its click
 * listener is bound to that friend, and the popup is kept in activity.sharePopup.
 */
package app.share.ui;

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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are looked up by id, not position, so the id the adapter reports must be a valid
        // index into activity.friends.
        Friend friend = activity.friends.get((int) id).value;
        activity.sharePopup = new FriendInfoPopup(activity, activity.new ShareFriendClickListener(friend), friend);
        activity.sharePopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
