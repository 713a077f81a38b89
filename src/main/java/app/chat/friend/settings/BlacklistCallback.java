/*
 * Handles the server reply to a request started from PersonSettingActivity, dismissing the
 * progress dialog first on every path. A network error shows the add-to-blacklist failure text. On
 * success, and only when the friend's status is 2, it sends a type-507 new-friend message to that
 * friend and sets the status to -1 both in memory and in FriendDao. It then clears the stored
 * conversation, checks the blacklist switch and closes the screen. A failed result code shows the
 * server's message, or a generic request-failed text when that message is empty.
 */
package app.chat.friend.settings;

import android.text.TextUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import app.chat.media.ProgressDialogs;
import app.chat.util.ChatUtils;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.NewFriendMessage;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.message.single.PersonSettingActivity;

import app.net.callback.JsonCallback;
import app.xmpp.MessageSender;

public class BlacklistCallback extends JsonCallback<Void> {
    public final PersonSettingActivity activity;
    public final Friend friend;

    public BlacklistCallback(PersonSettingActivity activity, Class clazz, Friend friend) {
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
                // The status is written to the activity's friend object first and then read back
                // for the DAO update, so both the object and the database row hold -1.
                this.activity.friend.setStatus(-1);
                FriendDao.getInstance().updateFriendStatus(message.getOwnerId(), message.getUserId(), this.activity.friend.getStatus());
                ChatUtils.clearConversation(message.getOwnerId(), message.getUserId());
                message.getPacketId();
                this.activity.blacklistSwitch.setChecked(true);
                this.activity.isInBlacklist = true;
                this.activity.finish();
            }
        } else if (!TextUtils.isEmpty(result.getResultMsg())) {
            ToastUtils.showShortToast(result.getResultMsg());
        } else {
            ToastUtils.showShortResToastAgain(R.string.tip_request_failed);
        }

    }
}
