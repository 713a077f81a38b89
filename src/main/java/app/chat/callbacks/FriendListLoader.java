/*
 * Background step of the contact picker. It loads all friends of the current user and sorts them
 * into index entries by show name while filling a map. Friends whose ids are in selectedIds are
 * re-marked as selected. ContactListUpdater is then scheduled on the weak target so that the list
 * appears no sooner than 200 ms after loading started.
 */
package app.chat.callbacks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.message.SelectNewContactsActivity;

import app.chat.model.IndexEntry;
import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

/**
 * @see SelectNewContactsActivity
 */
public final class FriendListLoader implements AsyncRunner.ResultCallback {
    public final SelectNewContactsActivity activity;

    public FriendListLoader(SelectNewContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void apply(Object arg) {
        // The runner passes its weak target as the argument; it is used below to post the result
        // back.
        AsyncRunner.WeakTarget target = (AsyncRunner.WeakTarget) arg;
        long t1 = System.currentTimeMillis();
        List contactList = FriendDao.getInstance().getAllFriends(activity.myUserId);
        Map map = new HashMap<>();
        List indexEntries = ChatUtils.sortByInitial(contactList, map, Friend::getShowName);
        if (activity.selectedIds != null) {
            // 查找以前已经选中的好友
            for (int i = 0; i < indexEntries.size(); i++) {
                if (activity.selectedIds.containsKey(((Friend) ((IndexEntry) indexEntries.get(i)).value).getUserId()))
                    ((Friend) ((IndexEntry) indexEntries.get(i)).value).setSelect(true);
            }
        }
        // Pads this step to at least 200 ms. A 50 ms load waits 150 ms more; a 350 ms load gives
        // -150, which is clamped to 0.
        long delay = 200L - (System.currentTimeMillis() - t1);
        if (delay < 0) {
            delay = 0;
        }
        target.applyDelayed(new ContactListUpdater(activity, map, indexEntries), delay);
    }
}
