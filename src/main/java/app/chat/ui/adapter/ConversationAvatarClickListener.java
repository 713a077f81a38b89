package app.chat.ui.adapter;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;
import org.prirenia.iimm.chat.ui.other.BasicInfoActivity;

import app.chat.discover.ChatListFragment;
import app.util.UiUtils;

/**
 * 好友列表项点击
 */
public class ConversationAvatarClickListener implements View.OnClickListener {
    
    private final ChatListFragment host;
    private final int position;
    private final View holder;
    
    public ConversationAvatarClickListener(ChatListFragment host, int position, View holder) {
        this.host = host;
        this.position = position;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        // The click goes ahead only when isRapidClick returns true; any other result drops it.
        if (!UiUtils.isRapidClick(v)) {
            return;
        }

        // With no callback the click does nothing. A non-null callback must be a FriendListPage,
        // or the cast throws.
        if (host != null) {
            // position was fixed at bind time and indexes the page's friendList, not a list held
            // by this adapter.
            Friend friend = host.conversations.get(position);
            // A roomFlag of 0 opens the user profile. Any other value is a room, which opens only
            // when groupStatus is 0.
            if (friend.getRoomFlag() == 0) {
                // 系统账号和设备不打开资料页
                if (!friend.getUserId().equals("10000") && !friend.getUserId().equals("10001")
                        && !friend.getUserId().equals("1100") && friend.getIsDevice() != 1) {
                    Intent intent = new Intent(host.getContext(), BasicInfoActivity.class);
                    intent.putExtra("userId", friend.getUserId());
                    host.startActivity(intent);
                }
            } else if (friend.getGroupStatus() == 0) {
                Intent intent = new Intent(host.getContext(), RoomInfoActivity.class);
                // The room page takes its id under the same "userId" extra key.
                intent.putExtra("userId", friend.getUserId());
                host.startActivity(intent);
            }
        }
    }
}
