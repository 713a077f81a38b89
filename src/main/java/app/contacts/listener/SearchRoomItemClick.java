/*
 * Item-click listener for room results in SearchFriendActivity. It looks up the Friend at the
 * clicked position in the rooms list and opens MucChatActivity for it, skipping null entries.
 */
package app.contacts.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.util.text.TextHelper;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.contacts.SearchFriendActivity;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;

public final class SearchRoomItemClick implements AdapterView.OnItemClickListener {
    public final SearchFriendActivity activity;

    public SearchRoomItemClick(SearchFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Friend friend = activity.rooms.get(position);
        if (friend != null) {
            Intent intent = new Intent(activity, MucChatActivity.class);
            // putFriendExtras receives the friend, the intent and the keys "userId" and
            // "nickName"; the isGroupChat extra is then set to true.
            TextHelper.putFriendExtras(friend, intent, "userId", "nickName");
            intent.putExtra("isGroupChat", true);
            activity.startActivity(intent);
        }
    }
}
