/*
 * Handles the server reply to setting an account for the basic-info registration screen. On a
 * success code it stores the account on the session user and sets that user's set-account count to
 * 1. Any other reply, or a network error, leaves the user unchanged.
 */
package app.account.handler;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.ui.account.RegisterUserBasicInfoActivity;

import app.net.callback.JsonCallback;

public class SetAccountCallback extends JsonCallback<Void> {
    public final RegisterUserBasicInfoActivity activity;
    public final String account;

    public SetAccountCallback(RegisterUserBasicInfoActivity activity, Class clazz, String account) {
        super(clazz);
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        if (result.getResultCode() == Result.CODE_SUCCESS) {
            activity.coreManager.user.setAccount(account);
            activity.coreManager.user.setSetAccountCount(1);
        } else {
            result.getResultMsg();
        }
    }

    @Override
    public void onError(Call call, Exception e) {

    }
}
