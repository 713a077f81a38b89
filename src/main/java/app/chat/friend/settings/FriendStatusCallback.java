/*
 * Handles the reply to the request posted by FriendAddConfirmListener, first dismissing the
 * progress dialog that listener opened. On success, and only if the friend's status is 2, it sends
 * a type-507 new-friend message to the friend, records its packet id, checks the friend switch and
 * sets friendAdded. Any other status leaves the screen unchanged. A failed result code shows the
 * server's message, falling back to a generic request-failed text when that message is empty.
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

public class FriendStatusCallback extends JsonCallback<Void> {
    public final PersonDataSetActivity activity;
    public final Friend friend;

    public FriendStatusCallback(PersonDataSetActivity activity, Class clazz, Friend friend) {
        super(clazz);
        this.activity = activity;
        this.friend = friend;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(this.activity.getString(R.string.add_blacklist_fail));
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            if (this.friend.getStatus() == 2) {
                NewFriendMessage message = NewFriendMessage.createWillSendMessage(this.activity.coreManager.user, 507, null, this.friend);
                MessageSender.sendNewFriendMessage(this.friend.getUserId(), message);
                // Taking the id right after the send ties friendPacketId to this exact message.
                this.activity.friendPacketId = message.getPacketId();
                this.activity.friendSwitch.setChecked(true);
                this.activity.friendAdded = true;
            }
        } else if (!TextUtils.isEmpty(result.getResultMsg())) {
            ToastUtils.showShortToast(result.getResultMsg());
        } else {
            ToastUtils.showShortResToastAgain(R.string.tip_request_failed);
        }

    }
}
