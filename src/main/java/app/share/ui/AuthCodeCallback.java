/*
 * Third step of the authorization chain: once a code comes back, it posts that code to the
 * configured auth-info address and hands the reply to AuthInfoCallback, which reports the outcome
 * to the activity.
 */
package app.share.ui;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.bean.CodeBean;
import org.prirenia.iimm.chat.bean.CodeInfoBean;
import org.prirenia.iimm.chat.ui.share.AuthorizationLoginActivity;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.net.request.PostRequest;

public class AuthCodeCallback extends JsonCallback<CodeBean> {
    public final AuthorizationLoginActivity activity;

    public AuthCodeCallback(AuthorizationLoginActivity activity, Class dataObjectType) {
        super(dataObjectType);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
    }

    @Override
    public void onResponse(ObjectResult<CodeBean> result) {
        if (result.getResultCode() == Result.CODE_SUCCESS && result.getData() != null) {
            String code = result.getData().getCode();
            PostRequest request = new PostRequest();
            request.setUrl(activity.coreManager.getConfig().authInfoUrl);
            request.addParam("code", code);
            // The progress dialog stays open here, and AuthInfoCallback closes it.
            request.build().execute(new AuthInfoCallback(activity, CodeInfoBean.class));
        } else {
            ProgressDialogs.dismiss();
            activity.onAuthResult(null, "获取Code失败");
        }
    }
}
