/*
 * First callback of the near-chat-friend share. On a successful reply it signs and sends the share
 * request to appShareUrl, chaining to ShareNearChatFriendResultCallback. The progress dialog stays
 * up across both requests. It is dismissed here only on a network error or a failed result code,
 * and otherwise by the next callback.
 */
package app.chat.share;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.HashMap;
import java.util.Map;

import app.chat.media.ProgressDialogs;
import app.chat.util.ChatUtils;
import app.net.callback.JsonCallback;
import app.net.request.PostRequest;
import app.util.TimeUtils;
import app.util.text.TextHelper;

import okhttp3.Call;

import org.prirenia.iimm.chat.ui.share.ShareNearChatFriend;

public class ShareNearChatFriendTokenCallback extends JsonCallback<Void> {
    public final ShareNearChatFriend activity;

    public ShareNearChatFriendTokenCallback(ShareNearChatFriend activity, Class<Void> tClass) {
        super(tClass);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ShareNearChatFriend.showError(activity, e.getMessage());
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            Map<String, String> params = new HashMap<>();
            // The time string is taken once and used both inside the signature and as the time
            // param, so the two always match.
            String time = String.valueOf(TimeUtils.currentTime());
            // Request signature built from the app id, user id, token with time and app secret
            String secret = ChatUtils.md5Hex(TextHelper.newBuilderWithString("123456").append(activity.shareBean.getAppId()).append(activity.coreManager.user.getUserId())
                    .append(ChatUtils.md5Hex(activity.coreManager.selfStatus.accessToken + time)).append(ChatUtils.md5Hex(activity.shareBean.getAppSecret())).toString());
            params.put("access_token", activity.coreManager.selfStatus.accessToken);
            params.put("userId", activity.coreManager.user.getUserId());
            params.put("type", String.valueOf(2));
            params.put("appId", activity.shareBean.getAppId());
            params.put("appSecret", activity.shareBean.getAppSecret());
            params.put("time", time);
            params.put("secret", secret);
            // No dialog is dismissed before this call, because ShareNearChatFriendResultCallback
            // closes it when the reply or an error arrives.
            TextHelper.configureAndBuild(new PostRequest(), activity.coreManager.getConfig().appShareUrl, params)
                    .execute(new ShareNearChatFriendResultCallback(activity, Void.class));
        } else {
            ProgressDialogs.dismiss();
            // A failed result shows the server's own message, while a network error above shows
            // the exception message.
            ShareNearChatFriend.showError(activity, result.getResultMsg());
        }
    }
}
