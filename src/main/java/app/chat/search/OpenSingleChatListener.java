/*
 * Opens the one-to-one chat with a contact from the contact search results, then fires the
 * adapter's click callback.
 */
package app.chat.search;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.ui.message.ChatActivity;

public final class OpenSingleChatListener implements View.OnClickListener {
    public final FriendSearchAdapter.FriendSearchViewHolder holder;
    public final FriendSearchAdapter.FriendSearchItem item;
    @Override
    public final void onClick(View view) {
        FriendSearchAdapter.FriendSearchViewHolder holder = this.holder;
        FriendSearchAdapter.FriendSearchItem item = this.item;
        Intent intent = new Intent(holder.outer.context, ChatActivity.class);
        // SINGLE_TOP reuses a ChatActivity already on top of the task instead of stacking a second
        // one; the whole Friend is passed as the friend extra.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("friend", item.friend);
        holder.outer.context.startActivity(intent);
        holder.outer.fireClick();
    }

    public OpenSingleChatListener(final FriendSearchAdapter.FriendSearchViewHolder holder, final FriendSearchAdapter.FriendSearchItem item) {
        this.holder = holder;
        this.item = item;
    }
}
