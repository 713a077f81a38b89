/*
 * Handles the reply to the blacklist-removal request that VipCheckCallback sends for the stored
 * friend. The progress dialog is dismissed on every path. On success, the friend is sent a
 * new-friend message, the activity's blacklist switch and flag are cleared, and the screen closes.
 * On failure, the server's message is shown, or a generic text when that message is empty.
 */
package app.chat.friend.settings;

import android.text.TextUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import app.xmpp.MessageSender;
import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.NewFriendMessage;
import org.prirenia.iimm.chat.ui.message.single.PersonSettingActivity;

/**
 * 友人削除のコールバックイベントリスナー
 */
public class DeleteFriendCallback extends JsonCallback<Void> {

    public final PersonSettingActivity activity;
    public final Friend friend;

    public DeleteFriendCallback(PersonSettingActivity settingActivity, Class

            resultDataClass, Friend deletedFriend) {
        super(resultDataClass);
        activity = settingActivity;
        friend = deletedFriend;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismissProgress();
        ToastUtils.showShortResToastAgain(R.string.delete_friend_fail);
    }

    @Override
    public void onResponse(ObjectResult<Void> response) {
        ProgressDialogs.dismissProgress();
        if (response.getResultCode() == Result.CODE_SUCCESS) {
            //お知らせを送信
            NewFriendMessage msg = NewFriendMessage.createWillSendMessage(activity.coreManager.user,
                    509, null, friend);
            // 相手方に通知
            MessageSender.sendNewFriendMessage(friend.getUserId(), msg);

            // The switch and isInBlacklist are reset together, so a later VipCheckCallback pass
            // takes the add-to-blacklist branch instead of removal.
            activity.blacklistSwitch.setChecked(false);

            activity.isInBlacklist = false;
            activity.finish();
        } else {
            // An empty or null server message falls back to the generic request-failed text.
            if (!TextUtils.isEmpty(response.getResultMsg())) {
                ToastUtils.showShortToast(response.getResultMsg());
            } else {
                ToastUtils.showShortResToastAgain(R.string.tip_request_failed);
            }
        }
    }
}
