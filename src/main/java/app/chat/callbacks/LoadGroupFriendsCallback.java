/*
 * Background step that loads the user's rooms, sorts them by initial of their shown name, and
 * hands the result to UpdateGroupListCallback. Rooms whose user ID is a key in activity.groupIdMap
 * come back with select set, so earlier picks stay ticked. The hand-off is delayed so that the
 * load plus the delay lasts at least 200 ms.
 */
package app.chat.callbacks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.message.SelectNewGroupInstantActivity;

import app.chat.model.IndexEntry;
import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

public final class LoadGroupFriendsCallback implements AsyncRunner.ResultCallback {
    public final SelectNewGroupInstantActivity activity;

    public LoadGroupFriendsCallback(SelectNewGroupInstantActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void apply(Object weakTarget) {
        AsyncRunner.WeakTarget target = (AsyncRunner.WeakTarget) weakTarget;
        long startTime = System.currentTimeMillis();
        List allRooms = FriendDao.getInstance().getAllRooms(activity.userId);
        Map existMap = new HashMap<>();
        // existMap is passed to sortByInitial here and later to the side bar through
        // UpdateGroupListCallback.
        List list = ChatUtils.sortByInitial(allRooms, existMap, Friend::getShowName);
        if (activity.groupIds != null) {
            // Mark the rooms that were already selected
            for (int i = 0; i < list.size(); i++) {
                Friend friend = (Friend) ((IndexEntry) list.get(i)).value;
                if (activity.groupIdMap.containsKey(friend.getUserId())) {
                    friend.setSelect(true);
                }
            }
        }
        // The rest of 200 ms from the start is clamped so a negative value posts at once.
        long delay = 200L - (System.currentTimeMillis() - startTime);
        // For example, a 150 ms load gives a 50 ms delay, while a 260 ms load gives -60 and so
        // posts with 0.
        target.applyDelayed(new UpdateGroupListCallback(activity, existMap, list), delay < 0L ? 0L : delay);
    }
}
