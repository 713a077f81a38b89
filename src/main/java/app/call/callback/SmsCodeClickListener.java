package app.call.callback;

import android.view.View;

import app.ui.base.AppSession;
import app.im.client.core.util.CaptchaHelper;

import org.prirenia.iimm.chat.ui.LoginPWvVerify;

/**
 * Sits on the captcha image: loads a fresh captcha for the phone of the session user.
 * session.user must be set.
 */
public final class SmsCodeClickListener implements View.OnClickListener {
    public final LoginPWvVerify activity;

    public SmsCodeClickListener(LoginPWvVerify loginPasswordWithCodeVerifyActivity) {
        this.activity = loginPasswordWithCodeVerifyActivity;
    }

    @Override
    public final void onClick(View view) {
        AppSession session = activity.coreManager;
        CaptchaHelper.loadCaptcha(activity, session, session.user.getTelephone(), activity.captchaImage);
    }
}
