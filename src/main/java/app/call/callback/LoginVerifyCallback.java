/*
 * Handles the server reply to the login verification request; the progress dialog is closed on
 * both error and response.
 */
package app.call.callback;

import android.text.TextUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import app.chat.media.ProgressDialogs;
import app.util.ToastUtils;
import app.xmpp.MessageSender;

import app.net.callback.JsonCallback;

import okhttp3.Call;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.LoginPWvVerify;

public class LoginVerifyCallback extends JsonCallback<Void> {
    public final LoginPWvVerify verifyActivity;

    public LoginVerifyCallback(LoginPWvVerify loginPasswordWithCodeVerifyActivity, Class cls) {
        super(cls);
        this.verifyActivity = loginPasswordWithCodeVerifyActivity;
    }

    @Override
    public void onError(Call call, Exception exception) {
        // An error leaves the activity open, unlike a response, so the user can try again.
        ProgressDialogs.dismiss();
        String errorMessage = exception.getMessage();
        // A message-less exception falls back to the localized network error text with "(1012)"
        // appended; otherwise the exception's own message is shown.
        ToastUtils.showShortToast(TextUtils.isEmpty(errorMessage) ? this.verifyActivity.getString(R.string.net_exception) + "(1012)" : errorMessage);
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        // Only a passing result records secondary auth as enabled for the session user, refreshes
        // the message sender and sets RESULT_OK. A failing one still finishes, leaving the default
        // canceled result.
        if (Result.checkSuccess(this.verifyActivity, result)) {
            ToastUtils.showShortResToastAgain(R.string.login_verify_success);
            MyApplication.instance.setSecondaryAuthEnabled(this.verifyActivity.coreManager.user.getUserId(), 1);
            MessageSender.refresh();
            this.verifyActivity.setResult(android.app.Activity.RESULT_OK);
        }
        this.verifyActivity.finish();
    }
}
