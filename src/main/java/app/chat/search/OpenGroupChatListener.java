/*
 * Opens the group chat for a room search result, passing the room's id and name plus a group-chat
 * flag, then fires the adapter's click callback.
 */
package app.chat.search;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;

import app.util.text.TextHelper;

public final class OpenGroupChatListener implements View.OnClickListener {
    public final RoomSearchAdapter.FriendViewHolder holder;
    public final RoomSearchAdapter.SearchResult item;

    @Override
    public final void onClick(View view) {
        RoomSearchAdapter.FriendViewHolder holder = this.holder;
        RoomSearchAdapter.SearchResult item = this.item;
        Friend friend = item.friend;
        Intent intent = new Intent(holder.outer.context, MucChatActivity.class);
        // No room flag check is made here; every result from this adapter is opened as a group.
        TextHelper.putFriendExtras(friend, intent, "userId", "nickName");
        intent.putExtra("isGroupChat", true);
        holder.outer.context.startActivity(intent);
        holder.outer.fireClick();
    }

    public OpenGroupChatListener(final RoomSearchAdapter.FriendViewHolder holder, final RoomSearchAdapter.SearchResult item) {
        this.holder = holder;
        this.item = item;
    }
}
