package app.chat.friend.settings;

import app.chat.ui.ConfirmDialog2;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.message.single.PersonDataSetActivity;

/**
 * Deletes the friend when the dialog reports onCancel.
 */
public class DeleteFriendConfirmListener implements ConfirmDialog2.ConfirmDialogListener {
    public final PersonDataSetActivity activity;
    public final Friend friend;

    public DeleteFriendConfirmListener(PersonDataSetActivity activity, Friend friend) {
        this.activity = activity;
        this.friend = friend;
    }

    @Override
    public void onCancel() {
        this.activity.deleteFriend(this.friend);
    }

    /**
     * The confirm button does nothing here.
     */
    @Override
    public void onConfirm() {
    }
}
