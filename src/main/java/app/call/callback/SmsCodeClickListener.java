package app.call.callback;

import android.view.View;

import app.ui.base.AppSession;
import app.util.AccountHelper;

import org.prirenia.iimm.chat.ui.LoginPWvVerify;

/**
 * Requests an SMS code for the phone of the session user, using the screen's smsCodeType.
 * session.user must be set.
 */
public final class SmsCodeClickListener implements View.OnClickListener {
    public final LoginPWvVerify activity;

    public SmsCodeClickListener(LoginPWvVerify loginPasswordWithCodeVerifyActivity) {
        this.activity = loginPasswordWithCodeVerifyActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginPWvVerify activity = this.activity;
        AppSession session = activity.session;
        AccountHelper.sendSmsCode(activity, session, session.user.getPhone(), activity.smsCodeType);
    }
}
