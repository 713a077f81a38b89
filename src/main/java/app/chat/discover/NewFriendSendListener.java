/*
 * Sends a reply to a friend request from the new-friend list. It reads the clicked EditText's
 * trimmed text, or uses the stock agree message when that text is empty, and creates a will-send
 * NewFriendMessage. It saves that message and updates the stored state and content for the user,
 * then sends it with MessageSender. It also stores a matching text ChatMessage, marked as sent, in
 * the chat history. Finally it shows a toast and refreshes the list and its adapter.
 */
package app.chat.discover;

import app.xmpp.MessageSender;
import app.util.TimeUtils;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.util.text.TextHelper;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.NewFriendMessage;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.db.dao.NewFriendDao;
import org.prirenia.iimm.chat.fragment.NewFriendFragment;
import org.prirenia.iimm.chat.R;

public class NewFriendSendListener implements View.OnClickListener {
    public final NewFriendFragment fragment;
    public final int position;
    public final int messageType;

    public NewFriendSendListener(NewFriendFragment fragment, int position, int type) {
        this.fragment = fragment;
        this.position = position;
        this.messageType = type;
    }

    @Override
    public void onClick(View view) {
        // The clicked view must be an EditText; any other view makes this cast throw
        // ClassCastException.
        String content = TextHelper.getTrimmedText((EditText) view);
        int position = this.position;
        int type = this.messageType;
        if (TextUtils.isEmpty(content)) {
            content = fragment.getString(R.string.agree_add_friend);
        }

        NewFriendMessage message = fragment.messageList.get(position);
        // messageType 0 selects code 500, and every other value selects 502.
        int typeCode = type == 0 ? 500 : 502;
        NewFriendMessage willSend = NewFriendMessage.createWillSendMessage(fragment.coreManager.user, typeCode, content, message);
        NewFriendDao.getInstance().createOrUpdateNewFriend(willSend);
        // The stored state becomes 15 when the request's state is 11 or 15, and 14 otherwise. For
        // example, state 11 gives 15 and state 12 gives 14.
        int state = message.getState() == 11 ||
                message.getState() == 15
                ? 15 : 14;

        NewFriendDao.getInstance().changeNewFriendState(message.getUserId(), state);
        NewFriendDao.getInstance().updateNewFriendContent(message.getUserId(), content);
        MessageSender.sendNewFriendMessage(message.getUserId(), willSend);
        // A copy of the reply is saved to the chat history as a sent text message from the current
        // user to the requester.
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setType(XmppMessage.TYPE_TEXT);
        chatMessage.setFromUserId(fragment.currentUserId);
        chatMessage.setFromUserName(fragment.coreManager.user.getNickName());
        chatMessage.setToUserId(message.getUserId());
        chatMessage.setContent(content);
        chatMessage.setMessageState(MessageSender.STATE_SENT);
        chatMessage.setMySend(true);
        chatMessage.setPacketId(UiUtils.randomUuid());
        chatMessage.setDoubleTimeSend(TimeUtils.nowDouble());
        ChatMessageDao.getInstance().saveNewSingleChatMessage(fragment.currentUserId, message.getUserId(), chatMessage);
        fragment.getContext();
        ToastUtils.showShortResToastAgain(R.string.cannot_add_black);
        fragment.refreshList();
        fragment.adapter.notifyDataSetChanged();
    }
}
