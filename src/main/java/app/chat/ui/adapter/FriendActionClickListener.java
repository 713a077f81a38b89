/*
 * Handles the action button on a conversation row in the chat list. For a group conversation in
 * status 1, 2 or 3 it only shows the matching toast. Otherwise it opens an action sheet titled
 * with the contact's display name and showing the conversation's content. A ShareTargetItem built
 * from the fragment, friend and position is the sheet's listener and receives the user's choice.
 */
package app.chat.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;

import app.xmpp.MessageSender;
import app.chat.discover.ChatListFragment;
import app.chat.discover.ShareTargetItem;
import app.chat.group.create.ActionSheetDialog;
import app.util.ToastUtils;

/**
 * 好友操作按钮点击
 */
public class FriendActionClickListener implements View.OnClickListener {
    
    private final ChatListFragment host;
    private final int position;
    private final View holder;
    
    public FriendActionClickListener(ChatListFragment host, int position, View holder) {
        this.host = host;
        this.position = position;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        if (host != null) {
            // This indexes the fragment's conversations with the bind-time position and does no
            // bounds check.
            Friend friend = host.conversations.get(position);
            // A non-zero room flag marks a group; private chats skip the status checks.
            if (friend.getRoomFlag() != 0) {
                // 群组状态异常时只提示
                int groupStatus = friend.getGroupStatus();
                if (1 == groupStatus) {
                    host.getContext();
                    ToastUtils.showShortResToast(R.string.delete_group_hint);
                    return;
                }
                if (2 == groupStatus) {
                    host.getContext();
                    ToastUtils.showShortResToast(R.string.delete_group_hint2);
                    return;
                }
                // Each of statuses 1 to 3 returns after its toast, and any other status falls
                // through to the action sheet.
                if (3 == groupStatus) {
                    host.getContext();
                    ToastUtils.showShortResToast(R.string.delete_group_hint3);
                    return;
                }
            }
            // The remark name is used when it is non-empty, otherwise the nickname.
            String name = !TextUtils.isEmpty(friend.getRemarkName()) ? friend.getRemarkName() : friend.getNickName();
            MessageSender.getInstance();
            Context context = host.getContext();
            String title = host.getContext().getString(R.string.conversation_sheet_title, name);
            String content = friend.getContent();
            ShareTargetItem confirmListener = new ShareTargetItem(host, friend, position);
            ActionSheetDialog dialog = new ActionSheetDialog(context);
            dialog.title = title;
            dialog.content = content;
            dialog.listener = confirmListener;
            dialog.show();
        }
    }
}
