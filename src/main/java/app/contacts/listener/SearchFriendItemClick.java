/*
 * Item-click listener for friend results in SearchFriendActivity. It takes the Friend at the
 * clicked position from the activity's friends list and opens ChatActivity with it as the "friend"
 * extra. Nothing happens if that entry is null.
 */
package app.contacts.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.contacts.SearchFriendActivity;
import org.prirenia.iimm.chat.ui.message.ChatActivity;

public final class SearchFriendItemClick implements AdapterView.OnItemClickListener {
    public final SearchFriendActivity activity;

    public SearchFriendItemClick(SearchFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // position indexes activity.friends directly, so that list must match the rows the list
        // view shows.
        Friend friend = activity.friends.get(position);
        if (friend != null) {
            Intent intent = new Intent(activity, ChatActivity.class);
            intent.putExtra("friend", friend);
            activity.startActivity(intent);
        }
    }
}
