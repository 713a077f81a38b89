/*
 * Click handler that finishes the ShareNewFriend screen it was created with, closing the friend
 * picker without further action.
 */
package app.share.ui;

import android.view.View;

import org.prirenia.iimm.chat.ui.systemshare.ShareNewFriend;

public class ShareNewFriendCloseListener implements View.OnClickListener {
    public final ShareNewFriend activity;

    public ShareNewFriendCloseListener(ShareNewFriend activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
