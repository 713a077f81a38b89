/*
 * Click handler for the delete action on a public-account row in PublishNumberActivity. It looks
 * up the Friend at the stored position and acts only if its status is non-zero. For most ids it
 * opens a confirm dialog whose confirm action is PublishNumberDeleteConfirm for that position. For
 * two fixed user ids it shows the public_number_kept toast instead.
 */
package app.contacts.listener;

import android.view.View;

import app.util.ToastUtils;
import app.chat.ui.ContentConfirmDialog;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.contacts.PublishNumberActivity;

public final class FriendItemDeleteClick implements View.OnClickListener {
    public final PublishNumberActivity.NumberAdapter adapter;
    /**
     * Captured when the listener is created; if activity.friends changes afterwards, the index may
     * point at another friend or past the end.
     */
    public final int position;

    public FriendItemDeleteClick(PublishNumberActivity.NumberAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        PublishNumberActivity activity = adapter.activity;
        Friend friend = activity.friends.get(position);
        // A friend whose status is 0 gets no response at all.
        if (friend.getStatus() != 0) {
            // Accounts 10000 and 1100 only get a notice instead of the confirm dialog
            if (!friend.getUserId().equals("10000") && !friend.getUserId().equals("1100")) {
                ContentConfirmDialog dialog = new ContentConfirmDialog(activity);
                dialog.setSimpleContent(activity.getString(R.string.public_number_unfollow), activity.getString(R.string.public_number_unfollow_ask), new PublishNumberDeleteConfirm(activity, position));
                dialog.show();
            } else {
                ToastUtils.showShortToast(activity.getString(R.string.public_number_kept));
            }
        }
    }
}
