/*
 * Handles the reply to a request from PersonDataSetActivity, dismissing the progress dialog first
 * on every path; a network error shows a fixed resource toast. On success it sends a type-509
 * new-friend message to the friend, records its packet id, unchecks the friend switch and clears
 * friendAdded. Unlike FriendStatusCallback, no status check gates this. A failed result code shows
 * the server's message, or a generic request-failed text when that message is empty.
 */
package app.chat.friend.settings;

import android.text.TextUtils;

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

public class RemoveFriendCallback extends JsonCallback<Void> {
    public final PersonDataSetActivity activity;
    public final Friend friend;

    public RemoveFriendCallback(PersonDataSetActivity activity, Class clazz, Friend friend) {
        super(clazz);
        this.activity = activity;
        this.friend = friend;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortResToastAgain(2131822399);
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            NewFriendMessage message = NewFriendMessage.createWillSendMessage(this.activity.coreManager.user, 509, null, this.friend);
            MessageSender.sendNewFriendMessage(this.friend.getUserId(), message);
            // removePacketId comes from the message just sent and is kept apart from the
            // friendPacketId that FriendStatusCallback sets.
            this.activity.removePacketId = message.getPacketId();
            this.activity.friendSwitch.setChecked(false);
            this.activity.friendAdded = false;
        } else if (!TextUtils.isEmpty(result.getResultMsg())) {
            ToastUtils.showShortToast(result.getResultMsg());
        } else {
            ToastUtils.showShortResToastAgain(R.string.tip_request_failed);
        }

    }
}
