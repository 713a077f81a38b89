/*
 * Last step of the authorization chain: it turns the fetched user profile into JSON and passes it,
 * with a message, to the activity's onAuthResult.
 */
package app.share.ui;

import com.alibaba.fastjson.JSON;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.bean.CodeInfoBean;
import org.prirenia.iimm.chat.ui.share.AuthorizationLoginActivity;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;

public class AuthInfoCallback extends JsonCallback<CodeInfoBean> {
    public final AuthorizationLoginActivity activity;

    public AuthInfoCallback(AuthorizationLoginActivity activity, Class dataObjectType) {
        super(dataObjectType);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
    }

    @Override
    public void onResponse(ObjectResult<CodeInfoBean> result) {
        // Dismissed before either branch, so the dialog kept open through the whole chain closes
        // whatever the outcome.
        ProgressDialogs.dismiss();
        if (result.getResultCode() == Result.CODE_SUCCESS && result.getData() != null) {
            // The whole CodeInfoBean is serialized with fastjson; a failing code or missing body
            // sends null instead.
            String userInfo = JSON.toJSONString(result.getData());
            activity.onAuthResult(userInfo, "授权成功");
        } else {
            activity.onAuthResult(null, "获取资料失败");
        }
    }
}
