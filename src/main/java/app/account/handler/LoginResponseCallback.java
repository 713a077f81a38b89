package app.account.handler;

import android.content.Context;
import android.text.TextUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.LoginRegisterResult;
import org.prirenia.iimm.chat.ui.account.LoginActivity;

/**
 * Handles the first reply to a password login on the login screen. A non-success code shows the
 * server message or a default. A success either opens the extra verification step or completes the
 * login directly, depending on the configured loginVerifyMode and the user's status in the reply.
 */
public class LoginResponseCallback extends JsonCallback<LoginRegisterResult> {
    public final LoginActivity activity;
    /**
     * Telephone and password are kept so they can be passed on to showLoginVerify or completeLogin
     * without reading the form again.
     */
    public final String telephone;
    public final String password;

    public LoginResponseCallback(LoginActivity activity, Class clazz, String telephone, String password) {
        super(clazz);
        this.activity = activity;
        this.telephone = telephone;
        this.password = password;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        int i = LoginActivity.baseFlag;
        Context context = this.activity.context;
        // On error the raw exception message is shown first, followed by the generic
        // network-exception toast ending in "(1002)".
        ToastUtils.showShortToast(e.getMessage());
        Context unusedContext = this.activity.context;
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<LoginRegisterResult> result) {
        // Dismissed before any branch, so every reply hides the spinner.
        ProgressDialogs.dismiss();
        if (result.getResultCode() != Result.CODE_SUCCESS) {
            String errorMessage = TextUtils.isEmpty(result.getResultMsg()) ? activity.getString(R.string.login_failed) : result.getResultMsg();
            int i = LoginActivity.baseFlag;
            Context context = this.activity.context;
            ToastUtils.showShortToast(errorMessage);
            return;
        }
        // Mode 1 sends users whose inviteStatus is 2 to verification. Mode 2 does the same for
        // registerStatus 1. Any other mode or status goes straight to completeLogin.
        if (activity.coreManager.getConfig().loginVerifyMode == 1 && result.getData().getInviteStatus() == 2) {
            LoginActivity.showLoginVerify(activity, telephone,
                    password, result);
        } else if (activity.coreManager.getConfig().loginVerifyMode == 2 && result.getData().getRegisterStatus() == 1) {
            LoginActivity.showLoginVerify(activity, telephone,
                    password, result);
        } else {
            LoginActivity.completeLogin(activity, telephone,
                    password, result);
        }
    }
}
