/*
 * Submit listener on the registration screen. It reads the trimmed name and password and, when
 * validateInput returns false, rejects all-digit user names for registerType 1 or else queues a
 * RegisterRunnable through submitRunnable.
 */
package app.account.handler;

import android.view.View;

import org.prirenia.iimm.chat.ui.account.RegisterActivity;

import app.util.ToastUtils;
import app.util.text.TextHelper;

public final class RegisterSubmitClickListener implements View.OnClickListener {
    public final RegisterActivity activity;

    @Override
    public final void onClick(View view) {
        String username = TextHelper.getTrimmedText(activity.userNameEdit);
        String password = TextHelper.getTrimmedText(activity.passwordEdit);
        if (!activity.validateInput(username, password)) {
            // ^[0-9]*$ also matches an empty string. So for "12345" or "" the toast shows, while
            // "user1" gets the runnable queued.
            if (activity.registerType == 1 && username.matches("^[0-9]*$")) {
                ToastUtils.showShortToast("用户名不能全为数字！");
            } else {
                activity.submitRunnable(new RegisterRunnable(this.activity, username, password));
            }
        }
    }

    public RegisterSubmitClickListener(RegisterActivity activity) {
        this.activity = activity;
    }
}
