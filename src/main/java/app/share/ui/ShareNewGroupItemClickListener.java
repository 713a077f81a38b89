/*
 * Opens a FriendInfoPopup for the tapped group row, anchored at the bottom centre. Its click
 * listener is bound to that group, and the popup is kept in the activity's loadingDialog field.
 */
package app.share.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import app.chat.callbacks.FriendInfoPopup;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.systemshare.ShareNewGroup;

public class ShareNewGroupItemClickListener implements AdapterView.OnItemClickListener {
    public final ShareNewGroup activity;

    public ShareNewGroupItemClickListener(ShareNewGroup activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are looked up by id, not position, so adapter ids must be valid indices into
        // activity.friends.
        Friend group = activity.friends.get((int) id).value;
        activity.loadingDialog = new FriendInfoPopup(activity, activity.new FriendClickListener(group), group);
        activity.loadingDialog.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}
