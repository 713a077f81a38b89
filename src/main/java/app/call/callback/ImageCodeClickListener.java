/*
 * Requests an SMS code after the user has typed the image captcha. An empty captcha field stops
 * with a toast. Otherwise it posts the language, area code, session user's phone, captcha text and
 * version "1" to the configured SMS URL. A progress dialog is shown first, and an SmsCodeCallback
 * holding the get-code button handles the reply.
 */
package app.call.callback;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import java.util.HashMap;
import java.util.Locale;

import app.chat.media.ProgressDialogs;
import app.ui.base.AppSession;
import app.util.AccountHelper;
import app.util.SmsCodeCallback;
import app.util.ToastUtils;
import app.util.UiUtils;

import app.util.text.TextHelper;

import app.net.request.PostRequest;

import org.prirenia.iimm.chat.bean.Code;
import org.prirenia.iimm.chat.ui.LoginPWvVerify;

public final class ImageCodeClickListener implements View.OnClickListener {
    public final LoginPWvVerify activity;

    public ImageCodeClickListener(LoginPWvVerify loginPasswordWithCodeVerifyActivity) {
        this.activity = loginPasswordWithCodeVerifyActivity;
    }

    @Override
    public final void onClick(View view) {
        if (TextHelper.isTextEmpty(activity.captchaInput)) {
            ToastUtils.showShortToast("请先输入图片验证码！");
            return;
        }
        String telephone = activity.coreManager.user.getPhone();
        String captchaCode = activity.captchaInput.getText().toString();
        AppSession session = activity.coreManager;
        Button button = activity.getCodeButton;
        // The button is also stored in a static field on AccountHelper, so other code can reach it
        // after this listener returns.
        AccountHelper.codeButton = button;
        HashMap at = new HashMap<>();
        at.put("language", Locale.getDefault().getLanguage());
        if (TextUtils.isEmpty("")) {
            // The area code is read as an int preference under the key "areCode" and sent as its
            // decimal string.
            at.put("areaCode", String.valueOf(UiUtils.getIntPref(activity, "areCode")));
        } else {
            at.put("areaCode", "");
        }
        at.put("telephone", telephone);
        TextHelper.putStringAndInt(at, "imgCode", captchaCode, 0, "isRegister");
        at.put("version", "1");
        // The dialog appears before the request is built and executed, so it is already showing
        // while the reply is awaited.
        ProgressDialogs.show(activity);
        TextHelper.configureAndBuild(new PostRequest(), session.getConfig().sendSmsUrl, at).execute(new SmsCodeCallback(Code.class, button, activity));
    }
}
