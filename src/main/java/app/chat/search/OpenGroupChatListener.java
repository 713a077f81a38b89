package app.chat.search;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;

import app.util.text.TextHelper;

/**
 * Opens a group chat from a search result. Only the id and name travel as extras, not the Friend
 * object.
 */
public final class OpenGroupChatListener implements View.OnClickListener {
    public final FriendSearchAdapter2.FriendViewHolder holder;
    public final FriendSearchAdapter2.SearchResult item;

    @Override
    public final void onClick(View view) {
        FriendSearchAdapter2.FriendViewHolder holder = this.holder;
        FriendSearchAdapter2.SearchResult item = this.item;
        Friend friend = item.friend;
        Intent intent = new Intent(holder.outer.context, MucChatActivity.class);
        TextHelper.putFriendExtras(friend, intent, "userId", "nickName");
        intent.putExtra("isGroupChat", true);
        holder.outer.context.startActivity(intent);
        // The click hook runs only after the group chat has been started.
        holder.outer.fireClick();
    }

    public OpenGroupChatListener(final FriendSearchAdapter2.FriendViewHolder holder, final FriendSearchAdapter2.SearchResult item) {
        this.holder = holder;
        this.item = item;
    }
}
