/*
 * Validates the two password fields on the registration password step. When they pass, it opens
 * the basic info step with the phone number, the MD5 hex of the password and the auth code, then
 * closes this screen. Checks stop at the first failing field, which gets focus and an error
 * message.
 */
package app.account.handler;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.account.RegisterPasswordActivity;
import org.prirenia.iimm.chat.ui.account.RegisterUserBasicInfoActivity;

import app.chat.util.ChatUtils;
import app.util.ResourceUtils;
import app.util.text.TextHelper;

public class PasswordNextClickListener implements View.OnClickListener {
	public final RegisterPasswordActivity activity;

	public PasswordNextClickListener(RegisterPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Both values are trimmed first, so length counts without surrounding spaces: " 12345 "
		// fails as five characters, "123456" passes, and an empty field fails.
		String password = TextHelper.getTrimmedText(activity.passwordEdit);
		String passwordConfirm = TextHelper.getTrimmedText(activity.confirmEdit);
		// 校验密码是否合法
		if (TextUtils.isEmpty(password) || password.length() < 6) {
			activity.passwordEdit.requestFocus();
			activity.passwordEdit.setError(ResourceUtils.getString(activity, R.string.tip_password_too_short));
			return;
		}
		if (TextUtils.isEmpty(passwordConfirm) || passwordConfirm.length() < 6) {
			activity.confirmEdit.requestFocus();
			activity.confirmEdit.setError(ResourceUtils.getString(activity, R.string.tip_confirm_password_too_short));
			return;
		}
		// Equality is checked only after both fields meet the minimum length, so a short
		// confirmation reports "too short" rather than a mismatch.
		if (!passwordConfirm.equals(password)) {
			activity.confirmEdit.requestFocus();
			activity.confirmEdit.setError(ResourceUtils.getString(activity, R.string.tip_password_not_match));
			return;
		}
		Intent intent = new Intent();
		intent.setClass(activity, RegisterUserBasicInfoActivity.class);
		intent.putExtra("phone_number", activity.phoneNumber);
		// Only the hash is passed on, and the next step never receives the plain password.
		intent.putExtra("password", ChatUtils.md5Hex(password));
		intent.putExtra("auth_code", activity.authCode);
		activity.startActivity(intent);
		// finish removes this step from the back stack, so going back from the next screen skips
		// it.
		activity.finish();
	}
}
