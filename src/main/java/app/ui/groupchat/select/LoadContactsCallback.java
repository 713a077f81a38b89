/*
 * Does the background part of the fragment's room load. It reads the rooms for fragment.roomId
 * from the database, sorts them by the initial of their show name while filling the letter map,
 * and hands both to RefreshDataCallback through the weak target after a delay.
 */
package app.ui.groupchat.select;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;
import app.util.text.TextHelper;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;

public final class LoadContactsCallback implements AsyncRunner.ResultCallback {
    public final SelectContactsFragment fragment;

    public LoadContactsCallback(SelectContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void apply(Object value) {
        // The argument must be AsyncRunner's WeakTarget; any other value fails the cast.
        AsyncRunner.WeakTarget target = (AsyncRunner.WeakTarget)value;

        long startTime = System.currentTimeMillis();
        List rooms = FriendDao.getInstance().getAllRooms(fragment.roomId);
        Map existMap = new HashMap();
        List sortedRooms = ChatUtils.sortByInitial(rooms, existMap, Friend::getShowName);
        // Keep the refresh indicator visible for at least 200 ms
        long delay = TextHelper.remainingMillis(startTime, 200L);
        // Clamps the wait at zero. For example, a 50 ms load waits 150 ms, and a 300 ms load gives
        // -100, which becomes 0.
        if(delay < 0) {
            delay = 0;
        }

        target.applyDelayed(new RefreshDataCallback(fragment, existMap, sortedRooms), delay);
    }
}
