/*
 * Opens the chat-history search screen for a conversation with several keyword matches, so every
 * hit can be browsed there.
 */
package app.chat.search;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.message.search.SearchChatHistoryActivity;

public final class OpenSearchHistoryListener implements View.OnClickListener {
    public final FriendMessageAdapter.CountViewHolder holder;
    public final FriendMessageAdapter.FriendMessageItem item;
    @Override
    public final void onClick(View view) {
        FriendMessageAdapter.CountViewHolder holder = this.holder;
        FriendMessageAdapter.FriendMessageItem item = this.item;
        Friend friend = item.friend;
        FriendMessageAdapter adapter = holder.outer;
        Context context = adapter.context;
        String userId = friend.getUserId();
        // A room flag other than 1 marks a one-to-one conversation; this flag and the record's
        // user id tell the history screen which conversation to search.
        boolean isSingle = friend.getRoomFlag() != 1;
        FriendMessageAdapter outerAdapter = holder.outer;
        Intent intent = new Intent(context, SearchChatHistoryActivity.class);
        intent.putExtra("isSearchSingle", isSingle);
        intent.putExtra("userId", userId);
        // The keyword is read from the adapter's keyword field at the moment the row is clicked.
        intent.putExtra("searchKey", outerAdapter.keyword);
        context.startActivity(intent);
    }

    public OpenSearchHistoryListener(final FriendMessageAdapter.CountViewHolder holder, final FriendMessageAdapter.FriendMessageItem item) {
        this.holder = holder;
        this.item = item;
    }
}
