/*
 * Handles the server reply to the authorization request sent by AuthorizationSubmitListener. On
 * success it takes a userId from the returned JSON text, joins it with the signed-in user's
 * profile in a LoginResultBean, broadcasts that as JSON and closes the activity. Any failure only
 * shows a toast and leaves the activity open.
 */
package app.share.ui;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import app.chat.media.AvatarLoader;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.LoginResultBean;
import org.prirenia.iimm.chat.ui.share.AuthorizationActivity;
import app.chat.util.ChatUtils;

public class AuthorizationResponseCallback extends JsonCallback<String> {
    public final AuthorizationActivity activity;

    public AuthorizationResponseCallback(AuthorizationActivity activity, Class<String> tClass) {
        super(tClass);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception exception) {
        // Transport or network failure. The fixed suffix (1001) sets this toast apart from the
        // toast for a non-success reply below.
        ToastUtils.showShortToast(activity.getString(R.string.authorization_failed) + "(1001)");
    }

    @Override
    public void onResponse(ObjectResult<String> objectResult) {
        if (objectResult.getResultCode() == Result.CODE_SUCCESS && objectResult.getData() != null) {
            // getData() holds JSON object text and only its userId field is read, so the app user
            // id comes from the server while every other field comes from the local user.
            String appUserId = JSON.parseObject(objectResult.getData()).getString("userId");
            LoginResultBean loginResultBean = new LoginResultBean();
            loginResultBean.setUserId(appUserId);
            loginResultBean.setAvatarUrl(AvatarLoader.getAvatarUrl(activity.coreManager.user.getUserId(), true));
            loginResultBean.setNickName(activity.coreManager.user.getNickName());
            loginResultBean.setSex(activity.coreManager.user.getSex());
            loginResultBean.setBirthday(activity.coreManager.user.getBirthday());
            String loginJson = JSON.toJSONString(loginResultBean);
            // Receivers must match both this action name and the extra key below to get the login
            // JSON.
            Intent intent = new Intent("android.intent.action.SK_Authorization");
            intent.putExtra("extra_authorization_result", loginJson);
            activity.sendBroadcast(intent);
            // When the isOppoRom check holds, the task is also sent to the background before the
            // activity finishes.
            if (ChatUtils.isOppoRom()) {
                activity.moveTaskToBack(true);
            }
            activity.finish();
        } else {
            ToastUtils.showShortToast(activity.getString(R.string.err_request_fail));
        }
    }
}
