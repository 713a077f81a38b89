/*
 * Row click handler for the group list. It looks up the tapped entry and builds a FriendInfoPopup
 * with the screen's FriendClickListener for it. The popup is stored on the screen as its
 * loadingDialog and shown at the bottom centre.
 */
package app.chat.share;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import app.chat.callbacks.FriendInfoPopup;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.systemshare.ShareNewGroup;

/**
 * 群列表点击
 */

public class ShareGroupItemClickListener implements AdapterView.OnItemClickListener {
    public final ShareNewGroup group;

    public ShareGroupItemClickListener(ShareNewGroup group) {
        this.group = group;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, not the position, indexes the screen's list; an id outside the list throws.
        Friend friend = group.friends.get((int) id).value;
        group.loadingDialog = new FriendInfoPopup(group, group.new FriendClickListener(friend), friend);
        group.loadingDialog.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
