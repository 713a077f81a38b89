/*
 * Toggles a friend's membership of the privacy whitelist when its row is tapped. The tapped friend
 * comes from searchResults while searching, and from allFriends otherwise. Status 100 marks a
 * whitelisted friend and 101 a friend not on it. The matching entry in allFriends is updated and
 * whitelistIds gains or loses the id. The whitelist adapter and the title count are refreshed, and
 * the sorted list is redrawn from whichever list is showing.
 */
package app.chat.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.me.PrivacyWhitelistActivity;

public class WhitelistItemClickListener implements AdapterView.OnItemClickListener {
    public final PrivacyWhitelistActivity activity;

    public WhitelistItemClickListener(PrivacyWhitelistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Friend friend;
        // position is relative to the list currently displayed, so the source list must follow
        // isSearching, which WhitelistSearchWatcher maintains.
        if (activity.isSearching) {
            friend = activity.searchResults.get(position).value;
        } else {
            friend = activity.allFriends.get(position).value;
        }
        //            修改总表
        for (int i = 0; i < activity.allFriends.size(); i++) {
            //                找到集合中的用户
            if (activity.allFriends.get(i).value.getUserId().equals(friend.getUserId())) {
                //                            判断点击的用户在不在白名单内
                if (friend.getStatus() != 100) {
//                    加入白名单
                    friend.setStatus(100);
                    // Any status other than 100 counts as not whitelisted, so a tap on such a
                    // friend adds them. Both the tapped object and the allFriends entry are given
                    // the new status.
                    activity.allFriends.get(i).value.setStatus(100);
//                    保存点击的用户ID
                    String userId = friend.getUserId();
                    // The id is appended without a duplicate check, and the status test above is
                    // what keeps a friend from being added twice.
                    activity.whitelistIds.add(userId);
                    activity.whitelistAdapter.notifyDataSetInvalidated();
//                        修改标题
                    activity.titleCountText.setText(activity.getString(R.string.chat_privacy_whitelist_count, activity.whitelistIds.size()));
                } else {
//                    移出白名单
                    friend.setStatus(101);
                    activity.allFriends.get(i).value.setStatus(101);
//                    先保存用户ID
                    String userId = friend.getUserId();
//                    移出
                    for (int j = 0; j < activity.whitelistIds.size(); j++) {
//                        找到该Id将其移出集合
                        if (activity.whitelistIds.get(j).equals(userId)) {
                            // Removal is by index j while scanning whitelistIds for the tapped id.
                            activity.whitelistIds.remove(j);
                        }
                    }
                    activity.whitelistAdapter.notifyDataSetInvalidated();
//                        修改标题
                    activity.titleCountText.setText(activity.getString(R.string.chat_privacy_whitelist_count, activity.whitelistIds.size()));
                }
                // Redrawing from the list currently shown makes the tapped row's new status appear
                // in place.
                if (activity.isSearching) {
                    activity.sortAdapter.setData(activity.searchResults);
                } else {
                    activity.sortAdapter.setData(activity.allFriends);
                }
            }
        }
    }
}
