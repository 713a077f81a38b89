/*
 * Reacts to a reply carrying a User before the one-to-one chat with activity.friendId is cleared.
 * When the result code is a success and the user's vip value is above zero, it can first notify
 * the friend with a type-96 chat message and a friend update. It then issues the server-side clear
 * request, resets the friend's message fields, drops the local message table and tells the UI to
 * refresh. A vip value of zero or below only shows a not-available toast, and a failed result code
 * does nothing at all.
 */
package app.chat.friend.settings;

import android.content.Intent;
import android.widget.Toast;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.HashMap;

import app.chat.util.ChatUtils;
import app.util.TimeUtils;
import app.util.UiUtils;
import app.util.ToastUtils;
import app.util.text.TextHelper;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.message.single.PersonSettingActivity;

import app.net.callback.JsonCallback;
import app.xmpp.MessageSender;

public class ClearChatHistoryCallback extends JsonCallback<User> {
    public final PersonSettingActivity activity;
    public final Boolean vipFlag;

    public ClearChatHistoryCallback(PersonSettingActivity activity, Class clazz, Boolean vipFlag) {
        super(clazz);
        this.activity = activity;
        this.vipFlag = vipFlag;
    }

    @Override
    public void onError(Call call, Exception e) {
        ToastUtils.showShortToast("网络请求失败");
    }

    @Override
    public void onResponse(ObjectResult<User> result) {
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            if (result.getData().getVip() > 0) {
                // Unboxing needs a non-null vipFlag; when it is true, the friend receives the
                // type-96 message and an update notice before anything is cleared.
                if (vipFlag.booleanValue()) {
                    ChatMessage message = new ChatMessage();
                    message.setFromUserId(activity.myUserId);
                    message.setFromUserName(activity.coreManager.user.getNickName());
                    message.setToUserId(activity.friendId);
                    message.setType(96);
                    message.setPacketId(UiUtils.randomUuid());
                    message.setDoubleTimeSend(TimeUtils.nowDouble());
                    MessageSender.sendChatMessage(activity.friendId, message);
                    MessageSender.sendFriendUpdate(activity.friendId);
                }

                HashMap params = new HashMap<>();
                TextHelper.putStringAndInt(params, "access_token", activity.coreManager.selfStatus.accessToken, 0, "type");
                // The clear request is handed a NoopCallback, so the local deletion below runs
                // straight after the request is issued and is not gated on the server's answer.
                TextHelper.configureAndBuild(TextHelper.putAndCreate(params, "toUserId", activity.friendId),
                        activity.coreManager.getConfig().clearHistoryUrl, params)
                        .execute(new NoopCallback(activity, Void.class));
                // The friend row's message fields are reset and the whole message table for this
                // pair is dropped before the broadcast and UI refresh, so other screens redraw an
                // already-empty chat.
                FriendDao.getInstance().resetFriendMessage(activity.myUserId, activity.friendId);
                ChatMessageDao.getInstance().deleteMessageTable(activity.myUserId, activity.friendId);
                activity.sendBroadcast(new Intent("org.prirenia.iimm.chatchat_history_empty"));
                ChatUtils.sendMsgUiUpdate(activity.context);
                Toast.makeText(activity, activity.getString(R.string.clear_chat_done), Toast.LENGTH_SHORT).show();
            } else {
                ToastUtils.showShortToast("该功能暂不可用");
            }
        }

    }
}
