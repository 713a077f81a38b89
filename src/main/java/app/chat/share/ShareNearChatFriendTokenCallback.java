package app.chat.share;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.HashMap;
import java.util.Map;

import app.chat.media.ProgressDialogs;
import app.chat.util.ChatUtils;
import app.net.callback.JsonCallback;
import app.util.TimeUtils;
import app.util.text.TextHelper;

import okhttp3.Call;

import org.prirenia.iimm.chat.ui.systemshare.ShareNearChatFriend;

/**
 * First step of a two-request chain. A successful response triggers the share request handled by
 * ShareNearChatFriendResultCallback.
 */
public class ShareNearChatFriendTokenCallback extends JsonCallback<Void> {
    public final ShareNearChatFriend activity;

    public ShareNearChatFriendTokenCallback(ShareNearChatFriend activity, Class<Void> tClass) {
        super(tClass);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        // An error ends the chain here, so the progress dialog is dismissed.
        ProgressDialogs.dismiss();
        ShareNearChatFriend.showError(activity, e.getMessage());
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        if (result.getResultCode() == 1) {
            Map<String, String> params = new HashMap<>();
            // Read once, so the signature and the sent time parameter carry the same value.
            String time = String.valueOf(TimeUtils.currentTime());
            // Request signature built from the app id, user id, token with time and app secret
            String secret = ChatUtils.digest(TextHelper.newStringBuilder("123456").append(activity.appId).append(activity.session.user.getUserId())
                    .append(ChatUtils.digest(activity.session.tokens.accessToken + time)).append(ChatUtils.digest(activity.appSecret)).toString());
            params.put("access_token", activity.session.tokens.accessToken);
            params.put("userId", activity.session.user.getUserId());
            params.put("type", String.valueOf(2));
            params.put("appId", activity.appId);
            params.put("appSecret", activity.appSecret);
            TextHelper.configureAndBuild(TextHelper.newRequestWithParams(params, "time", time, "secret", secret), activity.session.getConfig().appShareUrl, params)
                    .enqueue(new ShareNearChatFriendResultCallback(activity, Void.class));
        } else {
            // Any code other than 1 stops the chain with the server's message. No second request
            // follows, so progress is dismissed here.
            ProgressDialogs.dismiss();
            ShareNearChatFriend.showError(activity, result.getResultMsg());
        }
    }
}
