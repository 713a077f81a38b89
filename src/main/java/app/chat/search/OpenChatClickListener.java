/*
 * Opens the conversation behind a single-match chat-search row. It picks the group or one-to-one
 * chat screen from the record's room flag, then notifies the adapter's click callback.
 */
package app.chat.search;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.message.ChatActivity;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;

import app.util.text.TextHelper;

public final class OpenChatClickListener implements View.OnClickListener {
    public final FriendMessageAdapter.MessageViewHolder holder;
    public final FriendMessageAdapter.FriendMessageItem item;
    @Override
    public final void onClick(View view) {
        FriendMessageAdapter.MessageViewHolder holder = this.holder;
        FriendMessageAdapter.FriendMessageItem item = this.item;
        Friend friend = item.friend;
        Intent intent;
        // Room flag 1 means group chat, and only the id and name extras are copied through
        // putFriendExtras. Any other value sends the whole Friend and uses SINGLE_TOP, so an
        // existing chat screen on top is reused.
        if (friend.getRoomFlag() != 1) {
            intent = new Intent(holder.outer.context, ChatActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("friend", friend);
        } else {
            intent = new Intent(holder.outer.context, MucChatActivity.class);
            TextHelper.putFriendExtras(friend, intent, "userId", "nickName");
        }
        // Both screens get the search marker and the record's getChatRecordTimeOut value under
        // "jilu_id".
        intent.putExtra("isserch", true);
        intent.putExtra("jilu_id", friend.getChatRecordTimeOut());
        holder.outer.context.startActivity(intent);
        // fireClick runs only after the chat screen has been started.
        holder.outer.fireClick();
    }

    public OpenChatClickListener(final FriendMessageAdapter.MessageViewHolder holder, final FriendMessageAdapter.FriendMessageItem item) {
        this.holder = holder;
        this.item = item;
    }
}
