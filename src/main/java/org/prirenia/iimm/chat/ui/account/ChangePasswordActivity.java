/*
 * Validates a password change typed into three fields and posts it to the server's change-password
 * url with the session's access token. submit checks the fields in order and stops at the first
 * problem with a short toast. Only when every check passes does it show a progress dialog and send
 * both passwords as ChatUtils.md5Hex of their trimmed text, leaving the reply to
 * ChangePasswordCallback.
 */
package org.prirenia.iimm.chat.ui.account;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import app.account.handler.ChangePasswordBackListener;
import app.account.handler.ChangePasswordCallback;
import app.chat.media.ProgressDialogs;
import app.chat.util.ChatUtils;
import app.net.request.PostRequest;
import app.util.ToastUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Change the password of the logged-in user: the old one, then the new one twice. On success
 * ChangePasswordCallback ends the session so that the user logs in again.
 */
public class ChangePasswordActivity extends BaseActivity {
    public EditText oldPasswordEdit;
    public EditText newPasswordEdit;
    public EditText confirmPasswordEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        getTitleBar().setup();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.pwd_change);
        findViewById(R.id.tv_title_left).setOnClickListener(new ChangePasswordBackListener(this));
        oldPasswordEdit = findViewById(R.id.old_password_edit);
        newPasswordEdit = findViewById(R.id.password_edit);
        confirmPasswordEdit = findViewById(R.id.confirm_password_edit);
        findViewById(R.id.sure_btn).setOnClickListener(v -> submit());
    }

    /**
     * Checks run in order: the old password must be non-empty, the new one must have at least six
     * characters after trimming (so "  abc12 " counts as five and is rejected), then it must match
     * the confirmation field exactly. Only the first failing check is reported.
     */
    public void submit() {
        if (TextHelper.isTrimmedTextEmpty(oldPasswordEdit)) {
            ToastUtils.showShortToast(getString(R.string.pwd_input_old));
            return;
        }
        String password = TextHelper.getTrimmedText(newPasswordEdit);
        if (password.length() < 6) {
            ToastUtils.showShortToast(getString(R.string.pwd_too_short));
            return;
        }
        if (!password.equals(TextHelper.getTrimmedText(confirmPasswordEdit))) {
            ToastUtils.showShortToast(getString(R.string.pwd_confirm_mismatch));
            return;
        }
        // The dialog goes up only after every check has passed, right before the request is built.
        ProgressDialogs.show(this);
        new PostRequest().setUrl(coreManager.getConfig().changePasswordUrl)
                .putParam("access_token", coreManager.selfStatus.accessToken)
                .putParam("oldPassword", ChatUtils.md5Hex(TextHelper.getTrimmedText(oldPasswordEdit)))
                .putParam("newPassword", ChatUtils.md5Hex(password))
                .build().execute(new ChangePasswordCallback(this, Void.class));
    }
}
