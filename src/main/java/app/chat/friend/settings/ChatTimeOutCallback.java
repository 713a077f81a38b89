/*
 * Handles the server reply to a change of the chat-record timeout for one friend on the personal
 * settings screen. The reply carries no data (Void), so the constructor stores the timeout value
 * that was sent, to apply it later. On a success code, the label, the local friend record, a
 * broadcast and a friend-update message are all brought in line with that value. On a failure
 * code, only the server's message is shown.
 */
package app.chat.friend.settings;

import android.content.Intent;
import android.widget.Toast;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import app.xmpp.MessageSender;
import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.message.single.PersonSettingActivity;

/**
 * パーソナル·チャットの離脱時間設定、設定コールバックのイベントリスナー
 */
public class ChatTimeOutCallback extends JsonCallback<Void> {
    public final PersonSettingActivity activity;
    public final double timeOut;

    public ChatTimeOutCallback(PersonSettingActivity settingActivity, Class

            resultDataClass, double sentTimeOut) {
        super(resultDataClass);
        activity = settingActivity;
        timeOut = sentTimeOut;
    }

    @Override
    public void onError(Call call, Exception e) {
        // Progress is dismissed first in both callbacks, so the dialog never stays up after a
        // reply or error.
        ProgressDialogs.dismissProgress();
        // A transport failure shows the generic network-error text with the fixed suffix (1002)
        // appended.
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismissProgress();
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            Toast.makeText(activity, activity.getString(R.string.success_set_timeout), Toast.LENGTH_SHORT).show();
            // The UI, the database and the peer update change only after the server accepts, so a
            // rejected change leaves all of them on the old value.
            activity.chatRecordTimeOutText.setText(activity.getTimeOutText(timeOut));
            FriendDao.getInstance().updateChatRecordTimeOut(activity.friendId, timeOut);
            activity.sendBroadcast(new Intent("org.prirenia.iimm.chatNAME_CHANGE"));
            MessageSender.sendFriendUpdate(activity.friendId);
        } else {
            Toast.makeText(activity, result.getResultMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
