/*
 * Runs on a background executor: reads all friends of the logged-in user, sorts them by initial
 * with FriendShowNameFilter as the key extractor, then switches to the main thread to apply the
 * result.
 */
package app.chat.room.listeners;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.media.ProgressDialogs;
import app.chat.util.ChatUtils;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.message.multi.AddContactsActivity;

/**
 * Background task that loads and sorts the friends for AddContactsActivity, leaving out
 * the room's current members, and posts the result back to the UI thread.
 */
public class AddContactsLoadTask implements Runnable {

    public final AddContactsActivity activity;

    public AddContactsLoadTask(AddContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List friendList = FriendDao.getInstance().getAllFriends(activity.loginUserId);
        Map existMap = new HashMap<>();
        // The filter reads activity.existIds, so that list must be set before this task runs;
        // sortByInitial also fills existMap for the side bar.
        List sortedFriends = ChatUtils.sortByInitial(
                friendList, existMap, new FriendShowNameFilter(this));
        // View and adapter updates are posted to the main handler, which also dismisses the
        // progress dialog.
        MyApplication.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ProgressDialogs.dismiss();
                activity.sideBar.setExistMap(existMap);
                activity.sortFriends = sortedFriends;
                activity.contactsAdapter.data = sortedFriends;
                activity.contactsAdapter.notifyDataSetChanged();
            }
        });
    }
}
