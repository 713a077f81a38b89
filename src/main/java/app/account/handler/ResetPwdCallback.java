/*
 * Handles the reply to the password reset on the recovery screen. Both paths close the progress
 * dialog first, and an error shows a network toast. On success it shows an update toast, then
 * branches on the current user. If a user with a telephone is loaded, it clears saved login data,
 * logs out of the chat SDK, wipes local data and opens login history. Otherwise it opens the login
 * screen. Either way the recovery screen then finishes.
 */
package app.account.handler;

import android.content.Intent;
import android.text.TextUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.db.InternationalizationHelper;
import org.prirenia.iimm.chat.ui.account.FindPwdActivity;
import org.prirenia.iimm.chat.ui.account.LoginActivity;
import org.prirenia.iimm.chat.ui.account.LoginHistoryActivity;

import app.chat.media.ProgressDialogs;
import app.chat.sdk.ChatSdk;
import app.net.callback.JsonCallback;
import app.prefs.LoginUserPrefs;
import app.util.LocalDataManager;
import app.util.ToastUtils;

/**
 * 找回密码
 */
public class ResetPwdCallback extends JsonCallback<Void> {

    public final FindPwdActivity activity;

    public ResetPwdCallback(FindPwdActivity activity, Class<Void> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(InternationalizationHelper
                .getString("JXServer_ErrorNetwork"));
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        if (Result.checkSuccess(activity, result)) {
            ToastUtils.showShortToast(InternationalizationHelper
                    .getString("JXAlert_UpdateOK"));
            User user = activity.coreManager.user;
            // 如果登录了(登录过)用户，那么重新登录
            if (user != null && !TextUtils.isEmpty(user
                    .getTelephone())) {
                LoginUserPrefs.getInstance(activity.context).clear();
                MyApplication.instance.retryCount = 1;
                ChatSdk.instance.logout();
                LocalDataManager.clearAll();
                LoginHistoryActivity.start(activity);
            } else {
                activity.startActivity(new Intent(activity,LoginActivity.class));
            }
            activity.finish();
        }
    }
}
