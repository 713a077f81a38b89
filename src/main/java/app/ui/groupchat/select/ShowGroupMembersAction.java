/*
 * Display step queued by LoadGroupMembersAction. It dismisses the progress dialog and installs the
 * loaded contacts into SelectContactsActivity: the full list as allMembers, the grouped list as
 * both friends and the adapter items, and the initial map on the side bar.
 */
package app.ui.groupchat.select;

import java.util.List;
import java.util.Map;

import app.chat.media.ProgressDialogs;
import app.util.AsyncRunner;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.groupchat.SelectContactsActivity;

public final class ShowGroupMembersAction implements AsyncRunner.ResultCallback {

    public final SelectContactsActivity activity;

    /**
     * Map filled by sortByInitial and passed to sideBar.setExistMap.
     */
    public final Map<String, Integer> memberMap;
    public final List<Friend> friends;
    public final List shownList;

    public ShowGroupMembersAction(SelectContactsActivity activity,
                                  Map<String, Integer> memberMap,
                                  List<Friend> friends,
                                  List shownList) {
        this.activity = activity;
        this.memberMap = memberMap;
        this.friends = friends;
        this.shownList = shownList;
    }

    @Override
    public void apply(Object value) {
        SelectContactsActivity.ContactsAdapter adapter;

        ProgressDialogs.dismiss();
        activity.sideBar.setExistMap(this.memberMap);
        activity.allMembers = this.friends;
        // activity.friends and adapter.items refer to the same list instance, so a change made
        // through one is seen through the other.
        activity.friends = this.shownList;
        adapter = activity.adapter;
        adapter.items = this.shownList;
        adapter.notifyDataSetChanged();
    }
}
