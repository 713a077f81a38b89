/*
 * Handles the server reply to a request started from PersonDataSetActivity. The progress dialog is
 * dismissed on both paths. On a success it builds a type-505 new-friend message for the stored
 * friend, sends it to the activity's friend, tells the friend list to refresh and keeps the packet
 * id on the activity.
 */
package app.chat.friend.settings;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import app.chat.media.ProgressDialogs;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.NewFriendMessage;
import org.prirenia.iimm.chat.ui.message.single.PersonDataSetActivity;

import app.net.callback.JsonCallback;
import app.xmpp.MessageSender;

public class AddFriendCallback extends JsonCallback<Void> {
    public final PersonDataSetActivity activity;
    public final Friend friend;

    public AddFriendCallback(PersonDataSetActivity activity, Class clazz, Friend friend) {
        super(clazz);
        this.activity = activity;
        this.friend = friend;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortResToastAgain(R.string.delete_friend_error);
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        // Only a reply that Result.checkSuccess accepts, checked against the activity's context,
        // goes on to send anything.
        if (Result.checkSuccess(this.activity.context, result)) {
            NewFriendMessage message = NewFriendMessage.createWillSendMessage(this.activity.coreManager.user, 505, null, this.friend);
            MessageSender.sendNewFriendMessage(this.activity.friend.getUserId(), message);
            MessageSender.notifyFriendListChanged();
            // The id comes from the same message object that was just handed to MessageSender, so
            // addPacketId names exactly that packet.
            this.activity.addPacketId = message.getPacketId();
        }

    }
}
