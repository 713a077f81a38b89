package app.chat.friend.settings;

import android.content.Intent;
import android.widget.Toast;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.HashMap;

import app.chat.util.ChatUtils;
import app.util.TimeUtils;
import app.util.UiUtils;
import app.util.ToastUtils;
import app.util.text.TextHelper;

import okhttp3.Call;

import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.message.single.PersonSettingActivity;

import app.net.callback.JsonCallback;
import app.xmpp.MessageSender;

/**
 * Checks the user's vip level, then clears the chat history with this friend.
 */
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
    }

    @Override
    public void onResponse(ObjectResult<User> result) {
        if (result.getResultCode() == 1) {
            // Only a user with vip greater than 0 can clear history. Otherwise a fixed text toast
            // is shown.
            if (result.getData().getVip() > 0) {
                // vipFlag is unboxed here, so it must not be null when vip is positive.
                if (vipFlag.booleanValue()) {
                    // When vipFlag is set, the friend is notified before anything is cleared.
                    ChatMessage message = new ChatMessage();
                    message.setFromUserId(activity.myUserId);
                    message.setFromUserName(activity.session.currentUser.getNickName());
                    message.setToUserId(activity.friendUserId);
                    message.setType(96);
                    message.setPacketId(UiUtils.randomUuid());
                    message.setDoubleTimeSend(TimeUtils.now());
                    MessageSender.sendMessage(activity.friendUserId, message);
                    MessageSender.sendFriendUpdate(activity.friendUserId);
                }

                HashMap params = new HashMap<>();
                TextHelper.putPair(params, "access_token", activity.session.loginInfo.accessToken, 0, "type");
                // The server clear request is queued with NoopCallback, and its result is not
                // awaited.
                TextHelper.request(TextHelper.putWithBuilder(params, "toUserId", activity.friendUserId),
                        activity.session.getConfig().clearHistoryUrl, params)
                        .execute(new NoopCallback(activity, Void.class));
                // Local data is cleared right away, so it is removed even if the server request
                // later fails.
                FriendDao.getInstance().resetFriendMessage(activity.myUserId, activity.friendUserId);
                ChatMessageDao.getInstance().deleteMessageTable(activity.myUserId, activity.friendUserId);
                activity.sendBroadcast(new Intent("org.prirenia.iimm.chatchat_history_empty"));
                ChatUtils.sendMsgUiUpdate(activity.context);
                Toast.makeText(activity, activity.getString(2131820945), Toast.LENGTH_SHORT).show();
            } else {
                ToastUtils.showShortToast("该功能暂不可用");
            }
        }

    }
}
