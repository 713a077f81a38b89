/*
 * Runnable for the next step of registration. It reads the trimmed user name and password and,
 * when validateInput returns false, either stops with a toast because a required invite code is
 * empty or calls register with the two values.
 */
package app.account.handler;

import org.prirenia.iimm.chat.ui.account.RegisterActivity;

import app.util.ToastUtils;
import app.util.text.TextHelper;

public final class RegisterNextStepRunnable implements Runnable {
    public final RegisterActivity activity;

    @Override
    public final void run() {
        String log = "nextStep: " + this.activity.coreManager.getConfig();
        String username = TextHelper.getTrimmedText(this.activity.userNameEdit);
        String password = TextHelper.getTrimmedText(this.activity.passwordEdit);
        // inviteCodeRequired equal to 1 makes the invite field mandatory, and any other value
        // skips that check.
        if (!this.activity.validateInput(username, password)) {
            // 需要邀请码时必须填写
            if (this.activity.coreManager.getConfig().inviteCodeRequired == 1
                    && TextHelper.isTextEmpty(this.activity.inviteCodeEdit)) {
                ToastUtils.showShortToast("请输入邀请码！");
            } else {
                this.activity.register(username, password);
            }
        }
    }

    public RegisterNextStepRunnable(RegisterActivity activity) {
        this.activity = activity;
    }
}
