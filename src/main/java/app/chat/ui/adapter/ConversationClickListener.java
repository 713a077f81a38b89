package app.chat.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.message.ChatActivity;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;

import app.chat.discover.ChatListFragment;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;

/**
 * Opens the chat for a tapped row of the conversation list.
 */
public class ConversationClickListener implements View.OnClickListener {
    public final ChatListFragment fragment;
    public final int position;
    public final View holder;
    
    public ConversationClickListener(ChatListFragment fragment, int position, View holder) {
        this.fragment = fragment;
        this.position = position;
        this.holder = holder;
    }
    
    @Override
    public void onClick(View view) {
        int targetPosition = position;
        // The position indexes fragment.conversations, which must match the rows shown.
        Friend selectedFriend = fragment.conversations.get(targetPosition);
        
        Intent intent = new Intent();
        // roomFlag 0 is a one-to-one chat. Any other value is treated as a group.
        if (selectedFriend.getRoomFlag() == 0) {
            
            // The user id "1100" only gets a toast; no chat is opened for it.
            if (TextUtils.equals(selectedFriend.getUserId(), "1100")) {
                fragment.getActivity();
                ToastUtils.showShortToast("该功能暂不可用");
                return;
            }
            intent.setClass(fragment.getActivity(), ChatActivity.class);
            intent.putExtra("friend", selectedFriend);
        } else {
            // Groups are looked up again in the local database. A missing row or a group status of
            // 3 stops here with a toast.
            Friend mucRoomMember = FriendDao.getInstance()
                    .getFriend(fragment.loginUserId, selectedFriend.getUserId());
            if (mucRoomMember == null) {
                fragment.getContext();
                ToastUtils.showShortToast(fragment.getString(R.string.user_not_exist));
                return;
            }
            if (3 == mucRoomMember.getGroupStatus()) {
                fragment.getContext();
                ToastUtils.showShortResToast(R.string.tip_muc_group_banned);
                return;
            }
            intent.setClass(fragment.getActivity(), MucChatActivity.class);
            intent.putExtra("userId", selectedFriend.getUserId());
            intent.putExtra("nickName", selectedFriend.getNickName());
        }
        
        // A row sends its unread count.
        intent.putExtra("new_msg_number", selectedFriend.getUnReadNum());
        
        fragment.startActivity(intent);
        // The fragment is notified after the chat has been started.
        fragment.onChatOpened(selectedFriend, targetPosition);
    }
}
