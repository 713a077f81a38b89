/*
 * Builds the contact list for SelectContactsActivity. It reads the login user's group-chat friends
 * and, in quick-create mode, prepends a Friend for the login user. It groups the list by the
 * initial of getShowName and hands the result to ShowGroupMembersAction through the WeakTarget
 * value.
 */
package app.ui.groupchat.select;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.util.ChatUtils;
import app.util.AsyncRunner;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.groupchat.SelectContactsActivity;

public final class LoadGroupMembersAction implements AsyncRunner.ResultCallback {

    public final SelectContactsActivity activity;

    public LoadGroupMembersAction(SelectContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void apply(Object value) throws SQLException {
        // The value must be an AsyncRunner.WeakTarget; the display step is given to it rather than
        // applied to the activity directly.
        AsyncRunner.WeakTarget wt = (AsyncRunner.WeakTarget) value;

        List<Friend> every = FriendDao.getInstance().getFriendsGroupChat(activity.loginUserId);
        if (activity.isQuickCreate) {
            Friend groupInfo = new Friend();
            groupInfo.setUserId(activity.loginUserId);
            groupInfo.setNickName(activity.coreManager.user.getNickName());
            // Inserted at index 0, so the list returned by getFriendsGroupChat must accept add;
            // for example, [B, C] becomes [self, B, C] before sorting.
            every.add(0, groupInfo);
        }

        // Filled by sortByInitial and later handed to the side bar.
        Map<String, Integer> existMap = new HashMap<>();
        List shownList = ChatUtils.sortByInitial(every, existMap, Friend::getShowName);
        wt.applyNow(new ShowGroupMembersAction(activity, existMap, every, shownList));
    }
}
