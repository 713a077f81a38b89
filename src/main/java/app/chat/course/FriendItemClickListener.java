/*
 * Tapping a friend in the course friend picker opens a bottom-centred popup for that friend. The
 * popup's actions go to a FriendActionListener inner object bound to the same user.
 */
package app.chat.course;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import app.chat.callbacks.FriendInfoPopup;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.course.SelectFriendsActivity;

public class FriendItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectFriendsActivity activity;

    public FriendItemClickListener(final SelectFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                            final long id
    ) {
        // The row position is used directly as the index into friends, so positions must line up
        // with the list.
        final Friend user = activity.friends.get(position);
        activity.friendPopup = new FriendInfoPopup(activity, activity.new FriendActionListener(user),
                user);
        activity.friendPopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

}
