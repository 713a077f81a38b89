/*
 * Runs the change-lock-password flow as the user types, acting only when the field holds exactly
 * six characters. While activity.hasPassword is set, each entry is hashed and compared with
 * activity.savedPassword, and a match moves on to new-password entry. After that, verifyPending
 * decides whether an entry is the first new password, which is stored in activity.newPassword, or
 * the confirmation. A matching confirmation shows hint, and any further edit hides it again
 * through onTextChanged; a mismatch restarts from the first entry. All flow state lives in the
 * activity's public fields.
 */
package app.lock;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.chat.util.ChatUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.lock.ChangeDeviceLockPasswordActivity;

//密码watcher
public class PasswordWatcher implements TextWatcher {

	//设备锁定密码修改页面
	public final ChangeDeviceLockPasswordActivity activity;
	//确认视图
	public final TextView hint;
	//输入框容器
	public final EditText input;

	/*构造保存密码修改输入监视器*/
	public PasswordWatcher(ChangeDeviceLockPasswordActivity activity, TextView hint, EditText input) {
		this.activity = activity;
		this.hint = hint;
		this.input = input;
	}

	//输入前无操作
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	//输入过程中监听
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		/*隐藏确认视图*/
		hint.setVisibility(View.GONE);
	}

	//输入过后进行监听
	@Override
	public void afterTextChanged(Editable s) {

		/*输入框内容长度非6停止监听*/
		if (s.length() != 6) {
			// Shorter or longer input is ignored; for example, five characters do nothing.
			return;
		}

		/*接收输入框内容*/
		String password = s.toString();

		/*若拥有旧密码*/
		if (activity.hasPassword) {

			/*清理内容*/
			input.setText("");

			/*md5散列输入内容检查旧密码正确性*/
			String old = activity.savedPassword;
			// The field is cleared before the check, so each attempt must be retyped. The clear
			// re-enters this watcher with empty text, which returns at the length check.
			String hex = ChatUtils.md5Hex(password);

			/*若密码正确*/
			if (TextUtils.equals(old, hex)) {

				// From here on, six-character entries go to the new-password branch.
				activity.hasPassword = false;

				/*状态文本提示输入新密码*/
				activity.statusView.setText(R.string.lock_input_new);
			} else {
				activity.statusView.setText(R.string.lock_password_wrong);
			}
		} else {

			/*若正在输入第一遍新密码*/
			if (activity.verifyPending) {

				// Cleared so the next six-character entry is treated as the confirmation.
				activity.verifyPending = false;

				/*记录新密码*/
				activity.newPassword = password;

				/*清理输入框内容*/
				input.setText("");

				// The field is cleared for the confirmation. On a later match it is left filled,
				// and hint stays visible only until the text changes.
				activity.statusView.setText(R.string.lock_input_again);
			} else {
				/*若两次输入新密码相同*/
				if (password.equals(activity.newPassword)) {

					/*显示确认视图*/
					hint.setVisibility(View.VISIBLE);

					/*若两次输入新密码不相同*/
				} else {

					/*清理输入框*/
					input.setText("");

					/*重新输入第一遍新密码*/
					activity.verifyPending = true;

					/*显示两次密码不一致*/
					activity.statusView.setText(R.string.lock_password_mismatch);

					/*隐藏确认视图*/
					hint.setVisibility(View.GONE);
				}
			}
		}
	}
}
