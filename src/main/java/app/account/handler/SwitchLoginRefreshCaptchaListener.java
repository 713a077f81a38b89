/*
 * Refreshes the image captcha on the switch-login screen, but only after a phone number has been
 * entered.
 */
package app.account.handler;

import android.content.Context;
import android.view.View;

import app.util.ToastUtils;
import app.util.text.TextHelper;
import org.prirenia.iimm.chat.ui.account.SwitchLoginActivity;

public class SwitchLoginRefreshCaptchaListener implements View.OnClickListener {
    public final SwitchLoginActivity activity;

    public SwitchLoginRefreshCaptchaListener(SwitchLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // An empty or whitespace-only phone field blocks the refresh and shows a toast instead.
        if (TextHelper.isTrimmedTextEmpty(this.activity.phoneEdit)) {
            Context context = this.activity.context;
            ToastUtils.showShortToast("手机号为空,不能刷新图形验证码");
        } else {
            SwitchLoginActivity.refreshCaptcha(this.activity);
        }
    }
}
