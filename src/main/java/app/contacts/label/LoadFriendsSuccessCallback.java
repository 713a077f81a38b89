/*
 * Publishes the result of LoadFriendsTask to SelectLabelFriendActivity. It dismisses the progress
 * dialog and gives the friend map to friendSelector. It then installs the friend list as friends
 * and the sorted section list as both friendItems and the adapter's items, and refreshes the
 * adapter.
 */
package app.contacts.label;

import java.util.List;
import java.util.Map;

import app.chat.media.ProgressDialogs;
import app.util.AsyncRunner;

import org.prirenia.iimm.chat.ui.contacts.label.SelectLabelFriendActivity;

public final class LoadFriendsSuccessCallback implements AsyncRunner.ResultCallback {
    public final SelectLabelFriendActivity activity;
    public final Map friendMap;
    public final List friends;
    public final List sectionList;

    public LoadFriendsSuccessCallback(SelectLabelFriendActivity activity, Map friendMap, List friends, List sectionList) {
        this.activity = activity;
        this.friendMap = friendMap;
        this.friends = friends;
        this.sectionList = sectionList;
    }

    @Override
    public final void apply(Object target) {
        SelectLabelFriendActivity act = (SelectLabelFriendActivity) target;
        ProgressDialogs.dismiss();
        activity.friendSelector.setExistMap(this.friendMap);
        activity.friends = this.friends;
        // friendItems and adapter.items receive the same list object, so changes through one show
        // in the other until a search swaps adapter.items.
        activity.friendItems = this.sectionList;
        activity.adapter.items = this.sectionList;
        activity.adapter.notifyDataSetChanged();
    }
}
