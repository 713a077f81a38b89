/*
 * Action-sheet listener bound to one Friend and that friend's position in ChatListFragment. It
 * stores both, but its three callbacks are empty, so sending, cancelling or submitting title text
 * does nothing here.
 */
package app.chat.discover;

import android.widget.TextView;

import app.chat.group.create.ActionSheetDialog;

import org.prirenia.iimm.chat.bean.Friend;

public class ShareTargetItem implements ActionSheetDialog.ActionSheetListener {
    public final ChatListFragment fragment;
    public final Friend friend;
    public final int position;

    public ShareTargetItem(ChatListFragment fragment, Friend friend, int position) {
        this.fragment = fragment;
        this.friend = friend;
        this.position = position;
    }

    // No line of the code gives the sheet's buttons an action for the entry.
    @Override
    public void onSendClick(TextView title) {
    }

    @Override
    public void onCancelClick(TextView title) {
    }

    @Override
    public void onTitleTextSubmit(TextView title, String text) {
    }
}
