/*
 * Passes each stored room's user id and send time to MessageSender.markRead for the
 * GroupFragment's current user, then reloads the fragment's list.
 */
package app.chat.discover;

import java.util.List;

import app.xmpp.MessageSender;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.fragment.GroupFragment;

public class UpdateRoomsTask implements Runnable {
	
	public final GroupFragment fragment;

	public UpdateRoomsTask(GroupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		List<Friend> rooms = FriendDao.getInstance().getAllRooms(fragment.currentUserId);
		for (int i = 0; i < rooms.size(); i++) {
			MessageSender.markRead(rooms.get(i).getUserId(), rooms.get(i).getTimeSend());
		}
		// The reload runs after the loop, on the same executor thread.
		fragment.loadFriends();
	}

}
