/*
 * Opens the group chat screen for a room tapped in the fragment's list. It passes the room's
 * userId and nickName extras with isGroupChat set. When that room had unread messages, it then
 * broadcasts an unread-count reset and a UI update.
 */
package app.ui.groupchat.select;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.chat.util.ChatUtils;
import app.util.text.TextHelper;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;

public final class ChatItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectContactsFragment fragment;

    public ChatItemClickListener(SelectContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Indexes fragment.items by the row id rather than the position, so fragment.items must be
        // the list the adapter shows.
        Friend friend = fragment.items.get((int)id).value;
        Intent intent = new Intent(fragment.getActivity(), MucChatActivity.class);
        TextHelper.putFriendExtras(friend, intent, "userId","nickName");
        intent.putExtra("isGroupChat", true);
        fragment.startActivity(intent);

        if (friend.getUnReadNum() > 0) {
            ChatUtils.sendMsgNumReset(fragment.getActivity());
            ChatUtils.sendMsgUiUpdate(fragment.getActivity());
        }
    }
}
