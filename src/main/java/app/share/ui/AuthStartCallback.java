/*
 * First step of the authorization chain, run on the reply to an initial request: it signs a
 * request with appId, appSecret, user id, access token and a timestamp in seconds, posts it to the
 * auth-interface address and passes the reply to AuthInterfaceCallback. Each later step starts the
 * next one only on success, so onAuthResult is called at most once per chain, either at the end or
 * at the first failing reply.
 */
package app.share.ui;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.HashMap;

import okhttp3.Call;

import org.prirenia.iimm.chat.bean.AuthInterfaceBean;
import org.prirenia.iimm.chat.ui.share.AuthorizationLoginActivity;

import app.chat.media.ProgressDialogs;
import app.chat.util.ChatUtils;
import app.net.callback.JsonCallback;
import app.net.request.PostRequest;
import app.util.text.TextHelper;

public class AuthStartCallback extends JsonCallback<Void> {
    public final AuthorizationLoginActivity activity;

    public AuthStartCallback(AuthorizationLoginActivity activity, Class dataObjectType) {
        super(dataObjectType);
        this.activity = activity;
    }

    /**
     * A network error closes the progress dialog and reports the error through onAuthResult.
     */
    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        // The message is the exception's toString, which includes its class name.
        activity.onAuthResult(null, e.toString());
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        // Only the result code is checked; the body is typed Void and never read.
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            HashMap<String, String> params = new HashMap<>();
            // Time is in whole seconds, so 12345678 ms gives "12345"; the same string goes into
            // the signature and the time parameter, so both always match.
            String time = String.valueOf(System.currentTimeMillis() / 1000L);
            // Signature: key + appId + userId + digest(token + time) + digest(appSecret), digested once more
            String secret = ChatUtils.md5Hex(TextHelper.newBuilderWithString("YOUR_API_KEY").append(activity.appId)
                    .append(activity.coreManager.user.getUserId())
                    .append(ChatUtils.md5Hex(activity.coreManager.selfStatus.accessToken + time))
                    .append(ChatUtils.md5Hex(activity.appSecret)).toString());
            params.put("access_token", activity.coreManager.selfStatus.accessToken);
            params.put("userId", activity.coreManager.user.getUserId());
            params.put("type", activity.type);
            params.put("appId", activity.appId);
            params.put("appSecret", activity.appSecret);
            params.put("time", time);
            params.put("secret", secret);
            PostRequest request = new PostRequest();
            request.setUrl(activity.coreManager.getConfig().authInterfaceUrl);
            request.addParams(params);
            request.build().execute(new AuthInterfaceCallback(activity, AuthInterfaceBean.class));
        } else {
            ProgressDialogs.dismiss();
            // A failing code reports the server's own message.
            activity.onAuthResult(null, result.getResultMsg());
        }
    }
}
