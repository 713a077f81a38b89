/*
 * Click handler that closes the new-friend share screen by finishing the activity, with no
 * confirmation step.
 */
package app.chat.share;

import android.view.View;

import org.prirenia.iimm.chat.ui.systemshare.ShareNewFriend;

public class ShareNewFriendCloseClickListener implements View.OnClickListener {
    public final ShareNewFriend activity;

    public ShareNewFriendCloseClickListener(ShareNewFriend activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
