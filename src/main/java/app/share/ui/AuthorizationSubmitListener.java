/*
 * Builds and sends the signed authorization request when the submit view is clicked. It gathers
 * the access token, the user id, the requesting app's appId and appSecret, and a timestamp in
 * seconds, and derives a secret from them. It then sends the request to the configured server and
 * passes the reply to AuthorizationResponseCallback.
 */
package app.share.ui;

import android.view.View;

import java.util.HashMap;

import app.chat.util.ChatUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.ui.share.AuthorizationActivity;

public class AuthorizationSubmitListener implements View.OnClickListener {
    public final AuthorizationActivity activity;

    public AuthorizationSubmitListener(AuthorizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> params = new HashMap<>();
        // Whole seconds since the epoch, as a string. This single value feeds both the signature
        // and the time parameter, so the server sees the same time in each.
        String timestamp = System.currentTimeMillis() / 1000 + "";
        // Request signature: md5(apiKey + appId + userId + md5(token + time) + md5(appSecret))
        String secret = ChatUtils.md5Hex(TextHelper.newBuilderWithString("YOUR_API_KEY").append(activity.loginBean.getAppId()).append(activity.coreManager.user.getUserId())
                .append(ChatUtils.md5Hex(activity.coreManager.selfStatus.accessToken + timestamp)).append(ChatUtils.md5Hex(activity.loginBean.getAppSecret())).toString());

        params.put("access_token", activity.coreManager.selfStatus.accessToken);
        params.put("userId", activity.coreManager.user.getUserId());
        // type is always sent as the string "1".
        params.put("type", String.valueOf(1));
        params.put("appId", activity.loginBean.getAppId());
        params.put("appSecret", activity.loginBean.getAppSecret());
        params.put("time", timestamp);

        // The request is built from the server URL and the params map, with the computed secret
        // supplied alongside the fields put above.
        TextHelper.configureAndBuild(TextHelper.putAndCreate(params, "secret", secret), activity.coreManager.getConfig().serverUrl, params)
                .execute(new AuthorizationResponseCallback(activity, String.class));
    }

}
