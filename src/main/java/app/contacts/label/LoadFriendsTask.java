/*
 * Loads the owner's friends from FriendDao in the background and prepares them for
 * SelectLabelFriendActivity. When showDialog is set, friends whose id is in existingIds get status
 * 100 and are added to selectedIds. When it is not set, those friends are dropped from the list.
 * The list is then sorted by initial into sections and passed, with a friend map, to
 * LoadFriendsSuccessCallback through the WeakTarget.
 */
package app.contacts.label;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.contacts.label.SelectLabelFriendActivity;

public final class LoadFriendsTask implements AsyncRunner.ResultCallback {
    public final SelectLabelFriendActivity activity;

    public LoadFriendsTask(SelectLabelFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void apply(Object target) {
        AsyncRunner.WeakTarget context = (AsyncRunner.WeakTarget) target;

        List friends = FriendDao.getInstance().getAllFriends(activity.ownerId);

        for (int i = 0; i < friends.size(); i++) {
            boolean contains = false;
            // Null entries in existingIds are skipped, and the scan stops at the first matching
            // id.
            for (int j = 0; j < activity.existingIds.size(); j++) {
                if (activity.existingIds.get(j) != null &&
                        ((Friend) friends.get(i)).getUserId().equals(activity.existingIds.get(j))) {
                    contains = true;
                    break;
                }
            }

            if (activity.showDialog) {
                if (contains) {
                    ((Friend) friends.get(i)).setStatus(100);
                    activity.selectedIds.add(((Friend) friends.get(i)).getUserId());
                }
            } else {
                if (contains) {
                    friends.remove(i);
                    // Stepping i back after a removal keeps the next friend from being skipped;
                    // for example, removing index 3 shifts the old index 4 down to 3.
                    i--;
                }
            }
        }

        Map friendMap = new HashMap();

        // Sections are keyed by each friend's getShowName. friendMap starts empty and goes to
        // sortByInitial before it reaches the success callback.
        List sectionList = ChatUtils.sortByInitial(friends, friendMap, Friend::getShowName);

        context.applyNow(new LoadFriendsSuccessCallback(activity, friendMap, friends, sectionList));
    }
}
