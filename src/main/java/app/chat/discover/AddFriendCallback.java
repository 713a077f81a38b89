/*
 * Handles the server reply to answering a friend request from the new-friend list. The progress
 * dialog is always dismissed first. On a network error or a non-success result code, only a toast
 * is shown and no state changes. On success it builds an outgoing new-friend message and sends it,
 * records it in the new-friend table, and marks the pair as friends. It then replaces the tapped
 * row, notifies listeners and the card list, and flushes the send queue.
 */
package app.chat.discover;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.AddAttentionResult;
import org.prirenia.iimm.chat.bean.message.NewFriendMessage;
import org.prirenia.iimm.chat.db.dao.NewFriendDao;
import org.prirenia.iimm.chat.fragment.NewFriendFragment;

import app.im.client.core.xmpp.ListenerRegistry;
import app.xmpp.MessageSender;
import app.chat.media.ProgressDialogs;
import app.chat.util.ChatUtils;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

public class AddFriendCallback extends JsonCallback<AddAttentionResult> {
    public final NewFriendFragment fragment;
    /**
     * Action 0 selects the request-passed toast; any other value selects the numeric resource id
     * used in onResponse.
     */
    public final int action;
    public final NewFriendMessage friendMessage;
    /**
     * Index in fragment.messageList that the reply replaces; it must still point at the same row
     * when the response arrives.
     */
    public final int position;

    public AddFriendCallback(NewFriendFragment fragment, Class cls, int action, NewFriendMessage message, int position) {
        super(cls);
        this.fragment = fragment;
        this.action = action;
        this.friendMessage = message;
        this.position = position;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        this.fragment.getContext();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<AddAttentionResult> response) {
        ProgressDialogs.dismiss();
        if (response.getResultCode() != Result.CODE_SUCCESS) {
            ToastUtils.showShortToast(response.getResultMsg());
            return;
        }
        int toastRes = this.action == 0 ? R.string.friend_request_passed : 2131820624;
        this.fragment.getContext();
        ToastUtils.showShortResToastAgain(toastRes);

        int msgType = NewFriendFragment.messageType;
        // One message object is built from the current user and the original request, and that
        // same object is sent, stored and placed in the list.
        NewFriendMessage message = NewFriendMessage.createWillSendMessage(this.fragment.coreManager.user, 501, null, this.friendMessage);
        MessageSender.sendNewFriendMessage(this.friendMessage.getUserId(), message);
        NewFriendDao.getInstance().ascensionNewFriend(message, 2);
        ChatUtils.addFriendAndNotify(this.fragment.currentUserId, this.friendMessage.getUserId());
        // The row is replaced before notifyDataSetChanged, so the list shows the sent message in
        // place of the request.
        this.fragment.messageList.set(this.position, message);
        this.fragment.adapter.notifyDataSetChanged();
        NewFriendDao.getInstance().changeNewFriendState(this.friendMessage.getUserId(), 12);
        ListenerRegistry.getInstance().notifyUpdate(this.fragment.currentUserId, this.friendMessage, true);
        ChatUtils.sendCardcastUpdate(this.fragment.getContext());
        MessageSender.flushQueue();
    }
}
