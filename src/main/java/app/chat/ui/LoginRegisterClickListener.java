/*
 * Handles the confirm button of the invite-code login dialog, using the login state held by the
 * dialog's LoginFlowCallback. Depending on whether a code was typed and on the config's
 * invite-code mode, it finishes the login directly, asks the user for a code, or posts the code to
 * the invite-code URL and lets LoginSecretCallback continue the login with the same telephone,
 * password and login result.
 */
package app.chat.ui;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import app.account.handler.LoginFlowCallback;
import app.account.handler.LoginSecretCallback;
import app.chat.util.ChatUtils;
import app.net.request.PostRequest;
import app.util.text.TextHelper;
import app.util.TimeUtils;
import app.util.ToastUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.LoginRegisterResult;
import org.prirenia.iimm.chat.ui.account.LoginActivity;

public class LoginRegisterClickListener implements View.OnClickListener {

    public final LoginConfirmDialog owner;

    public LoginRegisterClickListener(LoginConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        String code = owner.codeInput.getText().toString();
        // owner.callback has to be a LoginFlowCallback; with no callback the click does nothing.
        if (owner.callback != null) {
            LoginFlowCallback callback = (LoginFlowCallback) owner.callback;
            // In invite-code mode 2 an empty code is allowed and login completes without one; in
            // any other mode an empty code only shows a toast.
            if (TextUtils.isEmpty(code) && callback.activity.coreManager.getConfig().inviteCodeMode == 2) {
                LoginActivity.completeLogin(callback.activity, callback.telephone, callback.password, callback.result);
            } else if (TextUtils.isEmpty(code)) {
                LoginActivity activity = callback.activity;
                ToastUtils.showShortToast(activity.context.getString(R.string.tip_invite_code_empty));
            } else {
                // 提交邀请码，secret 由时间、用户ID和 access_token 计算
                LoginActivity activity = callback.activity;
                String telephone = callback.telephone;
                String password = callback.password;
                ObjectResult loginResult = callback.result;
                // The secret is the MD5 hex of the literal prefix, the current time, the user ID
                // and the access token joined in that order; the access token is also sent as its
                // own parameter.
                String secret = ChatUtils.md5Hex(TextHelper.joinToBuilder("123456", String.valueOf(TimeUtils.currentTime()))
                        .append(((LoginRegisterResult) loginResult.getData()).getUserId())
                        .append(((LoginRegisterResult) loginResult.getData()).getAccess_token()).toString());
                ArrayMap<String, String> params = new ArrayMap<>();
                params.put("inviteCode", code);
                params.put("access_token", ((LoginRegisterResult) loginResult.getData()).getAccess_token());
                params.put("secret", secret);
                PostRequest request = new PostRequest();
                request.setUrl(activity.coreManager.getConfig().inviteCodeUrl);
                request.addParams(params);
                request.build().execute(new LoginSecretCallback(activity, Void.class, telephone, password, loginResult));
            }
        }
    }
}
