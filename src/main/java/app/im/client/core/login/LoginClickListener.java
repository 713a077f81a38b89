package app.im.client.core.login;

import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;

import app.call.callback.LoginVerifyCallback;
import app.chat.media.ProgressDialogs;
import app.net.request.PostRequest;
import app.util.ToastUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.LoginPWvVerify;

/**
 * Submits the login check of a new device: the MD5 of the six-digit code that the SMS brought,
 * for the token of the login that waits on it.
 */
public class LoginClickListener implements View.OnClickListener {
    public final LoginPWvVerify activity;

    public LoginClickListener(LoginPWvVerify activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // VerifyCodeWatcher keeps the hash only while the field holds six characters.
        if (TextUtils.isEmpty(activity.savedTelephone)) {
            ToastUtils.showShortToast(activity.getString(R.string.tip_sms_code_empty));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", activity.coreManager.selfStatus.accessToken);
        params.put("smsCode", activity.savedTelephone);
        ProgressDialogs.show(activity);
        TextHelper.configureAndBuild(new PostRequest(), activity.coreManager.getConfig().secondaryAuthUrl, params)
                .execute(new LoginVerifyCallback(activity, Void.class));
    }
}
