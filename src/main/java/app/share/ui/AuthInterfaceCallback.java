/*
 * Second step of the authorization chain: after the interface check passes, it asks the server for
 * an auth code, sending appId, the user's access token as state and callbackUrl, then hands the
 * reply to AuthCodeCallback.
 */
package app.share.ui;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.AuthInterfaceBean;
import org.prirenia.iimm.chat.bean.CodeBean;
import org.prirenia.iimm.chat.ui.share.AuthorizationLoginActivity;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.net.request.PostRequest;

public class AuthInterfaceCallback extends JsonCallback<AuthInterfaceBean> {
    public final AuthorizationLoginActivity activity;

    public AuthInterfaceCallback(AuthorizationLoginActivity activity, Class dataObjectType) {
        super(dataObjectType);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
    }

    @Override
    public void onResponse(ObjectResult<AuthInterfaceBean> result) {
        if (result.getResultCode() == Result.CODE_SUCCESS && result.getData() != null) {
            PostRequest request = new PostRequest();
            request.setUrl(activity.coreManager.getConfig().authCodeUrl);
            request.addParam("appId", activity.appId);
            // The state parameter carries the current access token, not a random value.
            request.addParam("state", activity.coreManager.selfStatus.accessToken);
            request.addParam("callbackUrl", activity.callbackUrl);
            request.build().execute(new AuthCodeCallback(activity, CodeBean.class));
        } else {
            ProgressDialogs.dismiss();
            // Any failing code or empty body is reported with the has_been_authorized string.
            activity.onAuthResult(null, activity.getString(R.string.has_been_authorized));
        }
    }
}
