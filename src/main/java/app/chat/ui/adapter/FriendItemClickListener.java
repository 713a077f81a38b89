/*
 * Opens a group chat for a tapped room row. It looks up the Friend at the captured position in the
 * host fragment's section list and starts MucChatActivity with that friend's user id and nickname
 * and the group flag. If the room had unread messages, it also calls the two ChatUtils update
 * methods.
 */
package app.chat.ui.adapter;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.fragment.GroupFragment;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;

import app.chat.util.ChatUtils;
import app.util.text.TextHelper;

public class FriendItemClickListener implements View.OnClickListener {
    public final int position;
    public final RoomListAdapter adapter;
    public final RoomListAdapter.FriendViewHolder holder;

    public FriendItemClickListener(RoomListAdapter friendListAdapter, int position, RoomListAdapter.FriendViewHolder friendViewHolder) {
        this.adapter = friendListAdapter;
        this.position = position;
        this.holder = friendViewHolder;
    }

    @Override
    public void onClick(View view) {
        RoomListAdapter.FriendListHost host = this.adapter.listener;
        // With no host set on the adapter, the tap does nothing.
        if (host != null) {
            int position = this.position;
            // The host is cast to GroupFragment, so any other FriendListHost throws
            // ClassCastException here.
            GroupFragment fragment = (GroupFragment) host;
            Friend friend = fragment.sectionList.get(position).value;
            Intent intent = new Intent(fragment.getActivity(), MucChatActivity.class);
            TextHelper.putFriendExtras(friend, intent, "userId", "nickName");
            intent.putExtra("isGroupChat", true);
            fragment.startActivity(intent);
            // The unread count is checked after the activity starts. Zero or less skips both
            // calls.
            if (friend.getUnReadNum() > 0) {
                ChatUtils.sendMsgNumReset(fragment.getActivity());
                ChatUtils.sendMsgUiUpdate(fragment.getActivity());
            }
        }
    }
}
