/*
 * Debounced click handler that opens the room's share dialog on the room info screen.
 */
package app.chat.room.listeners;

import android.view.View;

import app.chat.media.ProgressDialogs;
import app.chat.ui.DebouncedClickListener;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;

public class RoomFriendInfoListener extends DebouncedClickListener
{
    public final RoomInfoActivity activity;

    public RoomFriendInfoListener(RoomInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        // Nothing happens until roomData is loaded, since the dialog needs its member count.
        if (activity.roomData == null) {
            return;
        }
		// The room is looked up as a friend entry of the logged-in user, and the result is passed
		// on as is, including null.
		Friend f = FriendDao.getInstance().getFriend(activity.coreManager.user.getUserId(), activity.roomFriend.getUserId());
        String friendUserName = activity.roomFriend.getNickName();
        ProgressDialogs.showShareDialog(activity, friendUserName, String.valueOf(activity.roomData.getUserSize()), activity.coreManager.getConfig().shareUrl, activity.roomFriend.getRoomId(), f, activity.coreManager);
    }
}
