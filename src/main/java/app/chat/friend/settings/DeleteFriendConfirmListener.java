/*
 * Dialog listener that hands the stored friend to the activity's deleteFriend when the dialog is
 * confirmed; cancel leaves everything unchanged and makes no request.
 */
package app.chat.friend.settings;

import app.chat.ui.ContentConfirmDialog;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.message.single.PersonDataSetActivity;

/**
 * Deletes the friend when the dialog is confirmed.
 */
public class DeleteFriendConfirmListener implements ContentConfirmDialog.ConfirmDialogListener {
    public final PersonDataSetActivity activity;
    public final Friend friend;

    public DeleteFriendConfirmListener(PersonDataSetActivity activity, Friend friend) {
        this.activity = activity;
        this.friend = friend;
    }

    @Override
    public void onCancel() {
    }

    /**
     * The confirm button deletes the friend.
     */
    @Override
    public void onConfirm() {
        this.activity.deleteFriend(this.friend);
    }
}
